/*
 * Static pass-throughs that write a tag and message to android.util.Log at debug, error or info
 * level.
 */
package com.altavik.live;

import android.util.Log;

public class SxbLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
}
