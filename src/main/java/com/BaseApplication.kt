/*
 * Application subclass that, in onCreate, first stores the application context in a companion
 * field readable app-wide, then initializes Utils, XFrame and ARouter with this instance before
 * createFile runs.
 */
package com

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.youth.xframe.XFrame
import com.utils.FileNameConstant

open class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        mContext = applicationContext
        Utils.init(this)
        XFrame.init(this)
        ARouter.init(this)
        createFile()

    }

    private fun createFile() {
        var path = getExternalFilesDir(FileNameConstant.PATH_CAMERA).absolutePath
    }

    companion object {
        //应用上下文
        var mContext: Context? = null
    }


}
