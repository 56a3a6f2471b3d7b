/*
 * Shows the soft keyboard for the clicked view, which must be an EditText for the cast to succeed.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.EditText

import com.altavik.utils.InputBoxUtils

object ShowInputBoxListener : View.OnClickListener {
    override fun onClick(v: View?) {
        InputBoxUtils.showInputBox(v as EditText)
    }
}
