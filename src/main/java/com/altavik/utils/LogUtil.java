/*
 * Writes error-level log lines under one tag, and a null message logs as "null".
 */
package com.altavik.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "altavik";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
