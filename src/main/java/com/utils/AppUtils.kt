package com.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * 应用信息
 */
class AppUtils {

    companion object {
        /**
         * 本应用的版本号，取不到时为 0
         */
        fun getVersionCode(context: Context): Int {
            return try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                0
            }
        }
    }
}
