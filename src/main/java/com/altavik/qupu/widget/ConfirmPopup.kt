/*
 * Builds a centered confirmation popup with a title, a message, and cancel and confirm buttons,
 * configured through chained setters that return the same instance. Title, content and onConfirm
 * fill lateinit fields that the view-attach and click handlers read later, so they must be set
 * before build. Build must run before show or dismiss, which use the popup it creates. Both
 * buttons dismiss the popup, and only confirm then runs the callback.
 */
package com.altavik.qupu.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.altavik.R

/**
 * 1. 弹窗
 */

class ConfirmPopup {

    private lateinit var mConfirmCallback: () -> Unit
    /**
     * Defaults to a no-op, so calling dim is optional, unlike the other setters.
     */
    private var mDim: (dim:Float) -> Unit = {}
    private lateinit var mTitle : String
    private lateinit var mMsg : String
    private lateinit var mPopup : PopupBuilder
    fun onConfirm(callback: () -> Unit) : ConfirmPopup {
        this.mConfirmCallback = callback
        return this
    }
    fun title(title : String): ConfirmPopup {
        this.mTitle = title
        return this
    }

    fun content(content:String): ConfirmPopup {
        this.mMsg = content
        return this
    }


    fun dim(dimBackgroundCallback: (dim:Float) -> Unit) :ConfirmPopup{
        this.mDim = dimBackgroundCallback
        return this
    }

    /**
     * The dim callback is passed in by value when build runs, so calling dim after build does not
     * affect this popup.
     */
    fun build(context: Context) : ConfirmPopup {
        mPopup = PopupBuilder()
            .onSize(-2, -2)
            .onLayout(R.layout.layout_popup_confrim_action)
            .onViewAttach{popup,v ->
                v.findViewById<TextView>(R.id.title).text = mTitle
                v.findViewById<TextView>(R.id.msg).text = mMsg

                v.findViewById<TextView>(R.id.cancel).setOnClickListener{
                    dismiss()
                }
                v.findViewById<TextView>(R.id.confirm).setOnClickListener {
                    dismiss()
                    mConfirmCallback()
                }
            }
            .dimBackground(mDim)
            .build(context)
        return this
    }

    fun show(rootView: View) {
        mPopup.showCenter(rootView)
    }

    fun dismiss() {
        mPopup.dismiss()
    }

}
