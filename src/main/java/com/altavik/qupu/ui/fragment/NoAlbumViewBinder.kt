/*
 * Finds create_album_btn under the tag's "root" view and stores it as "createBtn", which
 * CreateButtonBind then reads.
 */
package com.altavik.qupu.ui.fragment

import android.view.View

import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

object NoAlbumViewBinder:ListBuilder.ViewBind{
    override fun bind(tag: HashMap<String, Any>) {
            tag["createBtn"] = (tag["root"] as View).findViewById<View>(R.id.create_album_btn)

    }
}
