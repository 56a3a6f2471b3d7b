/*
 * Handles a tap on a third-level category row. If the row differs from the current selection, it
 * updates the label and selection, unchecks the previously checked row through the shared
 * cancelSelect reference, and loads that category's music. Otherwise it re-checks the row's box.
 * The popup closes either way.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import kotlin.jvm.internal.Ref

internal class Cate3ItemListener(
    private val music: SelectMusic,
    private val cateID: String,
    private val cate3: TextView,
    private val cancelSelect: Ref.ObjectRef<() -> Unit>,
    private val map: HashMap<String, Any>,
    private val cbSelect: CheckBox
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The row index comes from the map and falls back to 0 when "index" is missing.
        val intValue = map.getOrElse("index") { 0 } as Int
        val list = music.cateData3[cateID] ?: arrayListOf()
        val set = list[intValue]
        if (music.cate3Select != set.sid) {
            cate3.text = set.name
            music.cate3Select = set.sid
            // This unchecks the box only while its tag still equals this index, so a box whose tag
            // now names a different row is left alone.
            val uncheckCheckBox = object : () -> Unit {
                override fun invoke() {
                    if (cbSelect.tag == intValue) {
                        cbSelect.isChecked = false
                    }
                }
            }
            // The previous row's undo runs before it is replaced, which keeps at most one row
            // checked.
            cancelSelect.element!!.invoke()
            cancelSelect.element = uncheckCheckBox
            music.getMusicData(set.sid)
        } else {
            cbSelect.isChecked = true
        }
        music.closeCatePop3()
    }
}
