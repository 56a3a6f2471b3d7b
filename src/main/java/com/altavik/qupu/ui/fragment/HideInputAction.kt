/*
 * Hides the soft keyboard for the given text field through InputBoxUtils.
 */
package com.altavik.qupu.ui.fragment

import android.widget.EditText

import com.altavik.utils.InputBoxUtils

class HideInputAction(private val input: EditText) : () -> Unit {
    override fun invoke() {
        InputBoxUtils.hideInputBox(input)
    }
}
