package com.altavik.qupu.ui.fragment

import android.view.View

import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

class CreateButtonBind(
    val fragment: MineFragment,
    private val data: MineAlbumDataResponse.MineAlbumData
) : ListBuilder.ViewBind {
    /**
     * Needs "createBtn" already in tag; NoAlbumViewBinder stores it from the root view.
     */
    override fun bind(tag: HashMap<String, Any>) {
        (tag["createBtn"]as View).setOnClickListener(CreateButtonClickListener(this))
    }
}
