/*
 * Logging wrappers that write only when DEBUG_MODE is true.
 */
package com.altavik.base.util

import android.util.Log

object LogUtil {
    /**
     * Fixed to false here, so no method of LogUtil writes anything.
     */
    private val DEBUG_MODE by lazy { false }

    fun error(msg: String) {
        if (DEBUG_MODE) {
            Log.e(LogUtil::class.java.simpleName, msg)
        }
    }

    fun info(msg: String) {
        if (DEBUG_MODE) {
            Log.e(LogUtil::class.java.simpleName, msg)
        }
    }

    fun verbose(msg: String) {
        if (DEBUG_MODE) {
            Log.e(LogUtil::class.java.simpleName, msg)
        }
    }
}
