// Stand-in for Umeng share (UMShareAPI): written from the app's calls; not the vendor's code.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** No share or login SDK runs here, so there is never a pending result to deliver. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
