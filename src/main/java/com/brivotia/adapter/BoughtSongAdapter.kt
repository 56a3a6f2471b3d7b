/*
 * Shows a list of bought songs. setData stores the list and refreshes, and getCount reports its
 * size, which is zero until data is set. bindView fills each row's title and makes a tap open the
 * printer route, passing that entry's name, id and zip as string extras.
 */
package com.brivotia.adapter

import android.view.View
import android.widget.TextView

import com.aib.modulequku.R
import com.alibaba.android.arouter.launcher.ARouter
import com.base.adapter.BaseRvAdapter
import com.entity.MusicBoughtEntity

class BoughtSongAdapter : BaseRvAdapter() {
    private var data: List<MusicBoughtEntity>? = null
    override fun getLayoutId(): Int {
        return R.layout.item_bought_song
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        data?.let {
            it[i]?.let { entity ->
                val name = itemView.findViewById<TextView>(R.id.text)
                name.text = entity.list_name
                itemView.setOnClickListener {
                    ARouter.getInstance().build("/app/PrinterActivity")
                        .withString("name",entity.list_name)
                        .withString("id",entity.lid)
                        .withString("zip",entity.zip)
                        .navigation()
                }
            }
        }
    }

    /**
     * Accepts null, which empties the list because getCount then returns 0.
     */
    fun setData(data: List<MusicBoughtEntity>?) {
        this.data = data
        notifyDataSetChanged()
    }
}
