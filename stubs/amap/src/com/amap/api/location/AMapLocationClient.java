// Stand-in for AMap location (location client): written from the app's calls; not the vendor's code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** There is no location service here: every start reports a failed fix (error code 12) to the listener. */
public class AMapLocationClient {
    static final int ERROR_NO_FIX = 12;

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocationListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onLocationChanged(new AMapLocation(ERROR_NO_FIX, "no location provider available", null));
            }
        });
    }
}
