/*
 * Adds title bar hooks with defaults. The title falls back to the app_name string, and the
 * right-side text, icon and click listener default to null. Of these, BaseToolbarActivity reads
 * only setTitle.
 */
package com.base.view.activity

import android.graphics.drawable.Drawable
import android.view.View
import com.BaseApplication
import com.piano.lib.R

/**
 * 带titlebar的activity继承接口
 */
interface InitToolbarActivity: InitActivity {

    /**
     * 标题
     */
    fun setTitle(): String {
        // The !! throws if BaseApplication.mContext has not been set before an activity asks for
        // its title.
        return BaseApplication.mContext!!.resources.getString(R.string.app_name)
    }

    /**
     * 设置右键文字
     */
    fun setRightText(): String? {
        return null
    }

    /**
     * 设置右键图标
     */
    fun setRightIcon(): Drawable? {
        return null
    }

    /**
     * 设置右键点击事件
     */
    fun setRightClickListener(): View.OnClickListener? {
        return null
    }


}
