/*
 * Reports whether the device has a connected network by asking the connectivity service for its
 * active network.
 */
package com.altavik.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /** Whether a network connection is up (Wi-Fi, mobile or any other). */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // The service is taken from the application context, and a missing service or no active
        // network counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
