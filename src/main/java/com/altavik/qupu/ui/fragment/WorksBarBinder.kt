/*
 * Sets "title" to a fixed label and hides "action_iv". Both keys must already be in the tag map.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

object WorksBarBinder:ListBuilder.ViewBind{
    override fun bind(tag: HashMap<String, Any>) {
        (tag["title"]as TextView).text = "我的原创作品"
        (tag["action_iv"] as ImageView).visibility = View.GONE

    }
}
