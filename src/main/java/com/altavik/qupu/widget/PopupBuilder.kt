/*
 * Builds a PopupWindow through chained setters that only store values, then creates it in build
 * and shows or dismisses it. build inflates the layout, creates the popup, makes every dismissal
 * report 1.0f to the dim callback, and passes the builder and content view to the attach listener.
 * The show methods report 0.35f before showing. Call onViewAttach before build, and build before
 * any show or dismiss call.
 */
package com.altavik.qupu.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

class PopupBuilder {
    private var mLayout = 0
    private var mWidth = 0
    private var mHeight = 0
    private var mOutsideTouchable = false
    /**
     * lateinit with no default: build calls it unconditionally, so calling build before
     * onViewAttach throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewAttach: (popup: PopupBuilder, contentView: View) -> Unit

    /**
     * The default no-op makes dimming optional; the callback receives 0.35f on show and 1.0f on
     * dismiss.
     */
    private var dimBackground: (Float) -> Unit = { }

    fun onLayout(@LayoutRes id: Int): PopupBuilder {
        mLayout = id
        return this
    }

    /**
     * Both values go straight to the PopupWindow constructor in build and stay 0 if this is never
     * called.
     */
    fun onSize(width: Int, height: Int): PopupBuilder {
        mWidth = width
        mHeight = height
        return this
    }

    fun isOutsideTouchable(touchable: Boolean): PopupBuilder {
        mOutsideTouchable = touchable
        return this
    }

    fun onViewAttach(listener: (popup: PopupBuilder, contentView: View) -> Unit): PopupBuilder {
        mViewAttach = listener
        return this
    }

    fun dimBackground(dim: (Float) -> Unit): PopupBuilder {
        dimBackground = dim
        return this
    }

    private lateinit var mPopup: PopupWindow
    fun build(context: Context): PopupBuilder {
        val contentView = LayoutInflater.from(context).inflate(mLayout, null, false)
        // The fourth argument makes the popup focusable.
        mPopup =
            PopupWindow(contentView, mWidth, mHeight, true)
                .apply {
                    setBackgroundDrawable(ColorDrawable(0))
                    isOutsideTouchable = mOutsideTouchable
                    isTouchable = true
                }.apply {
                    // This runs on every dismissal, including outside touches, so the dim is
                    // always restored.
                    setOnDismissListener { dimBackground.invoke(1.0f) }
                }
        // The listener gets the builder itself, so handlers inside the content view can call
        // dismiss.
        mViewAttach(this, contentView)
        return this
    }

    fun showCenter(rootView: View) {
        dimBackground.invoke(0.35f)
        mPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }

    fun showAt(anchorView: View, positions: IntArray) {
        dimBackground.invoke(0.35f)
        // The positions array needs at least two elements: x and y offsets from the top-start
        // corner of anchorView's window.
        mPopup.showAtLocation(anchorView, Gravity.TOP or Gravity.START, positions[0], positions[1])
    }

    private var mDismissCallback: (() -> Unit)? = null
    fun onDismiss(voidCallback: () -> Unit): PopupBuilder {
        mDismissCallback = voidCallback
        return this
    }

    /**
     * mDismissCallback runs only through this method, before the popup closes; outside-touch
     * dismissals skip it.
     */
    fun dismiss() {
        mDismissCallback?.invoke()
        mPopup.dismiss()
    }
}
