package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.EditText

import com.altavik.utils.NoUtils

object ShowInputBoxListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Attach only to an EditText; any other view throws ClassCastException.
        NoUtils.showInputBox(v as EditText)
    }
}
