/*
 * Binds one row of the third-level list by reading the row's root view from the data map and
 * storing its name view and checkbox back under "name" and "select". It then attaches a click
 * listener that shares this binder, the map and the checkbox.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.piano.lib.R
import com.altavik.utils.ListBuilder
import kotlin.jvm.internal.Ref

internal class Category3ViewBind(
        val selectMusic: SelectMusic,
        val cateID: String,
        val cate3: TextView,
        val cancelSelect: Ref.ObjectRef<() -> Unit>
) : ListBuilder.ViewBind {

    override fun bind(data: HashMap<String, Any>) {
        val root = data["root"] as View
        data["name"] = root.findViewById(R.id.name)
        val cbSelect = root.findViewById<CheckBox>(com.altavik.R.id.cbSelect)
        data["select"] = cbSelect
        // The listener keeps the same map, so it sees later changes to its entries.
        root.setOnClickListener(Category3ClickListener(this, data, cbSelect))
    }
}
