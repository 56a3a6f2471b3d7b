/*
 * Confirm-button listener for the album-creation popup: it always closes the popup first, then
 * hands the trimmed title to the fragment's create-album function, or shows a short toast when the
 * title is blank.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.altavik.qupu.widget.PopupBuilder

class ConfirmAlbumListener(private val input: EditText, private val parent: CreatingAlbumPopupInit) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.popup()?.dismiss()
        // Whitespace-only input counts as empty, and "  Jazz " is passed on as "Jazz".
        if (input.text.trim().isNotEmpty()) {
            parent.fragment.mCreateAlbumActionFunc.invoke(input.text.trim().toString())
        } else {
            ToastUtils.showShort("新曲单名称不能为空")
        }
    }
}
