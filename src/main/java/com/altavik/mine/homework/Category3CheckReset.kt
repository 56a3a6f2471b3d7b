/*
 * Unchecks the given checkbox only when its tag equals the given index; any other tag, null
 * included, leaves the checkbox unchanged.
 */
package com.altavik.mine.homework

import android.widget.CheckBox

internal class Category3CheckReset(
        private val cbSelect: CheckBox,
        private val index: Int
) : () -> Unit {

    override fun invoke() {
        if (cbSelect.tag == index) {
            cbSelect.isChecked = false
        }
    }
}
