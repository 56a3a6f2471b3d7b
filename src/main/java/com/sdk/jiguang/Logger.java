package com.sdk.jiguang;

import android.util.Log;

/**
 * Static wrapper over android.util.Log. Each method forwards tag and message unchanged.
 */
public class Logger {

    /**
     * Compile-time switch: false silences every method here, true lets every call log.
     */
    private static final boolean LOG_ENABLE = true;

    /**
     * 普通信息
     *
     * @param tag log tag
     * @param msg message
     */
    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }

    /**
     * 详细信息
     *
     * @param tag log tag
     * @param msg message
     */
    public static void v(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.v(tag, msg);
        }
    }

    /**
     * 调试信息
     *
     * @param tag log tag
     * @param msg message
     */
    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    /**
     * 警告信息
     *
     * @param tag log tag
     * @param msg message
     */
    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, msg);
        }
    }

    /**
     * 错误信息
     *
     * @param tag log tag
     * @param msg message
     */
    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }

}
