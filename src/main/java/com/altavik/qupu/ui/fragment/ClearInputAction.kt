/*
 * Empties the given text field by setting its text to an empty string.
 */
package com.altavik.qupu.ui.fragment

import android.widget.EditText

class ClearInputAction(private val input: EditText) : () -> Unit {
    override fun invoke() {
        input.setText("")
    }
}
