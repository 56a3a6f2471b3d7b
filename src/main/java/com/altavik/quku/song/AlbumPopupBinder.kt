/*
 * Wires the create-album popup's input, cancel and confirm views, then publishes clear-input and
 * hide-keyboard actions through shared reference cells, so code holding the same cells can act on
 * this popup's input after binding.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.altavik.R
import com.altavik.qupu.widget.PopupBuilder
import com.altavik.utils.InputBoxUtils
import kotlin.jvm.internal.Ref

class AlbumPopupBinder(
    private val activity: SongDetailActivity,
    private val popup: Ref.ObjectRef<PopupBuilder?>,
    private val clearInputField: Ref.ObjectRef<(() -> Unit)?>,
    private val hideKeyboard: Ref.ObjectRef<(() -> Unit)?>
) : Function2<PopupBuilder, View, Unit> {
    /**
     * The shared cells hold only what their owner put there until this runs, so they must not be
     * relied on before the popup view is bound.
     */
    override fun invoke(dialog: PopupBuilder, view: View) {
        val editText = view.findViewById<EditText>(R.id.input)
        editText.setOnClickListener {
            InputBoxUtils.showInputBox(it as EditText)
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            popup.element?.dismiss()
        }
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // The popup is dismissed before the trimmed text is checked, so an empty name still
            // closes it and only shows a toast.
            popup.element?.dismiss()
            if (editText.text.trim().isNotEmpty()) {
                activity.mCreateAlbumActionFunc.invoke(editText.text.trim().toString())
            } else {
                ToastUtils.showShort("新曲单名称不能为空")
            }
        }
        // Expose input actions to the popup's owner
        clearInputField.element = {
            editText.setText("")
        }
        hideKeyboard.element = {
            InputBoxUtils.hideInputBox(editText)
        }
    }
}
