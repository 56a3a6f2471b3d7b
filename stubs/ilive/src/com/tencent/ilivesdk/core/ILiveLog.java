// Stand-in for Tencent iLive SDK (logging): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk.core;

import android.util.Log;

public class ILiveLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
