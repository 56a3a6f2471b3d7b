/*
 * Supplies a grid section of score albums for a vlayout page. getLayoutHelper picks the column
 * count, and bindView loads each cover from a fixed base address joined to the entry's img path
 * and sets the name. A tap opens the album detail route, and setData replaces the list and
 * refreshes.
 */
package com.brivotia.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aib.modulequku.R
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.base.adapter.BaseDelegateAdapter
import com.blankj.utilcode.util.DeviceUtils
import com.bumptech.glide.Glide
import com.entity.QuPu2Entity

class QuPu2Adapter : BaseDelegateAdapter() {

    private var data: List<QuPu2Entity>? = null

    override fun getLayoutHelper(): LayoutHelper {
        // A tablet gets a 6-column grid and anything else gets 3 columns. With auto-expand off, a
        // last row of two items on a phone stays two cells wide instead of stretching across the
        // row.
        if(DeviceUtils.isTablet()){
            val gridLayoutHelper = GridLayoutHelper(6)
            gridLayoutHelper.setAutoExpand(false)
            return gridLayoutHelper
        }else {
            val gridLayoutHelper = GridLayoutHelper(3)
            gridLayoutHelper.setAutoExpand(false)
            return gridLayoutHelper
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.csecondset_layout
    }

    /**
     * Zero until setData has been called.
     */
    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        data?.let {
            it[i]?.let { entity ->
                val qp_center_item_img = itemView.findViewById<ImageView>(R.id.qp_center_item_img)
                Glide.with(qp_center_item_img).load("http://scores.example/" + entity.img)
                    .into(qp_center_item_img)
                val qp_center_item_text = itemView.findViewById<TextView>(R.id.qp_center_item_text)
                qp_center_item_text.text = entity.name
                // The album page receives the sid as its "albumId" extra.
                itemView.setOnClickListener {
                    ARouter.getInstance().build("/app/AlbumDetailActivity")
                        .withString("albumId", entity.sid)
                        .navigation()
                }
            }
        }
    }

    fun setData(data: List<QuPu2Entity>) {
        this.data = data
        notifyDataSetChanged()
    }

}
