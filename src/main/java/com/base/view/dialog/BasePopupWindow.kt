/*
 * Configures a PopupWindow through a chained Builder that turns on outside touch and focus, sets
 * size and an inflated layout, then returns that same window.
 */
package com.base.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow

class BasePopupWindow : PopupWindow() {

    class Builder {

        private var window: BasePopupWindow? = BasePopupWindow()

        init {
            window?.isOutsideTouchable = true
            window?.isFocusable = true
        }

        fun setWidth(width: Int) = also { window?.width = width }

        fun setHeight(height: Int) = also { window?.height = height }

        fun loadResLayout(ctx: Context, resLayout: Int) = also {
            // Inflating with a null parent ignores the layout root's own layout parameters.
            window?.contentView = LayoutInflater.from(ctx).inflate(resLayout, null)
        }

        fun build(): BasePopupWindow {
            return window!!
        }

    }
}
