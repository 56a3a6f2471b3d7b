/*
 * Sets up the album-creation popup once its content view exists: tapping the title field shows the
 * keyboard, and the cancel and confirm buttons get their listeners. It then hands out clear and
 * hide actions bound to that same field. The listeners call popup() only when clicked, so they act
 * on the popup the supplier returns at that moment and skip dismissal when it returns null.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.altavik.R
import com.altavik.qupu.widget.PopupBuilder


class CreatingAlbumPopupInit(
        val fragment: MineFragment,
        val popup: () -> PopupBuilder?,
        val clearInputField: (() -> Unit) -> Unit,
        val hideKeyboard: (() -> Unit) -> Unit) : (PopupBuilder, View) -> Unit {
    override fun invoke(dialog: PopupBuilder, it: View) {
        val input = it.findViewById<EditText>(R.id.creative_title)
        input.setOnClickListener(ShowInputBoxListener)
        val cancel = it.findViewById<TextView>(R.id.cancel)
        cancel.setOnClickListener(CancelPopupListener(this))
        val confirm = it.findViewById<TextView>(R.id.confirm)
        confirm.setOnClickListener(ConfirmAlbumListener(input, this))
        // Handed back through the two setters so code outside this popup can clear the field and hide the
        // keyboard.
        clearInputField(ClearInputAction(input))
        hideKeyboard(HideInputAction(input))
    }
}
