/*
 * Shows a vertical column of the letters A to Z as clickable TextViews and highlights one of them
 * on request. The init block adds the 26 children in alphabetical order, so a child's index equals
 * its letter's offset from 'A', which refreshIndexBar relies on. Clicks pass the letter to a
 * callback that is read at click time, so it may be set before or after the views are built.
 */
package com.altavik.qupu.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.DeviceUtils
import com.altavik.R
import com.altavik.base.util.LogUtil
import com.altavik.base.util.UiUtil

class IndexBar @JvmOverloads constructor(context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var mCharCallback: ((character: Char) -> Unit)? = null

    fun refreshIndexBar(character: Char) {
        // Turns the letter into a child index, so 'C' gives 2; a character outside A to Z gives an
        // index that no child has, and every letter is reset to the normal style.
        val i: Int = character - 'A'
        for (index in 0 until childCount) {
            val textColor: Int
            if (index == i) {
                (getChildAt(index) as TextView).setBackgroundResource(R.drawable.bg_green_circle)
                textColor = Color.parseColor("#ffffff")
            } else {
                (getChildAt(index) as TextView).setBackgroundResource(R.color.white)
                textColor = Color.parseColor("#666666")
            }
            (getChildAt(index) as TextView).setTextColor(textColor)
        }
        invalidate()
    }

    fun setCharClickCallback(callBack: (character: Char) -> Unit) {
        mCharCallback = callBack
    }

    private fun buildTextLayout(character: Char): View {
        val params: LayoutParams
        // Tablets get 16dp square cells and other devices 20dp; the text stays at 14sp either way.
        if (DeviceUtils.isTablet()) {
            params = LayoutParams(UiUtil.dp2px(context, 16f).toInt(), UiUtil.dp2px(context, 16f).toInt())
        } else {
            params = LayoutParams(UiUtil.dp2px(context, 20f).toInt(), UiUtil.dp2px(context, 20f).toInt())
        }
        val textView = TextView(context)
        textView.layoutParams = params
        textView.gravity = Gravity.CENTER
        textView.isClickable = true
        textView.setTextColor(Color.parseColor("#666666"))
        textView.textSize = 14f
        textView.text = character.toString()
        textView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                LogUtil.error("click $character")
                if (mCharCallback != null) {
                    mCharCallback!!.invoke(character)
                }
            }
        })
        return textView
    }

    init {
        orientation = VERTICAL
        for (i in 65..90) {
            addView(buildTextLayout(i.toChar()))
        }
    }
}
