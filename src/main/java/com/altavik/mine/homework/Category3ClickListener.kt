/*
 * Handles a tap on a third-level row by making the row's id the current selection, loading music
 * data for it and updating the select list under the binder's category id. It then checks the
 * row's checkbox and shows the row's name in the category label.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.CheckBox

internal class Category3ClickListener(
        private val bind: Category3ViewBind,
        private val data: HashMap<String, Any>,
        private val cbSelect: CheckBox
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tapping the row that is already selected does nothing, and a missing or non-String id
        // throws.
        if (bind.selectMusic.cate3Select != data["id"] as String) {
            bind.selectMusic.cate3Select = data["id"] as String
            bind.selectMusic.getMusicData(data["id"] as String)
            bind.selectMusic.updateSelectList(data["id"] as String, bind.cateID)
            if (!cbSelect.isChecked) {
                cbSelect.isChecked = true
                bind.cate3.setText(data["name"] as String)
                // The function is read from the shared reference at click time, so whatever was
                // last assigned to it runs.
                bind.cancelSelect.element()
            }
        }
    }
}
