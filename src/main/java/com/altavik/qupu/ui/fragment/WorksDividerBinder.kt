/*
 * A ListBuilder view binder whose bind leaves the tag map untouched.
 */
package com.altavik.qupu.ui.fragment

import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

object WorksDividerBinder : ListBuilder.ViewBind {
    override fun bind(tag: HashMap<String, Any>) {
    }

}
