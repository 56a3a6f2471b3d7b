// Stand-in for Umeng share (image media, by URL or drawable resource): written from the app's calls; not the vendor's code.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    final String url;
    final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
