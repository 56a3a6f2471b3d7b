/*
 * Lists history songs with a name, a singer name and a VIP badge, and routes taps to the
 * piano-play page. bindView decides both the badge and the tap handling from the integral field,
 * and only the exact string "1" counts as VIP. Such an entry opens the page only when the stored
 * "isVip" preference is true; otherwise a VIP tip dialog is built.
 */
package com.brivotia.adapter

import com.utils.PreferenceUtil
import android.view.View
import android.widget.TextView

import com.aib.modulequku.R
import com.alibaba.android.arouter.launcher.ARouter
import com.base.adapter.BaseRvAdapter
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.HistorySongEntity
import com.widget.VipTipDialog

class HistorySongAdapter : BaseRvAdapter() {
    private var data: List<HistorySongEntity>? = null
    override fun getLayoutId(): Int {
        return R.layout.item_history_song
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        data?.let {
            it[i]?.let { entity ->
                val name = itemView.findViewById<TextView>(R.id.item_name)
                name.text = entity.name
                // Both branches set visibility explicitly so that a reused row view cannot keep a
                // badge from an earlier entry.
                if(entity.integral=="1"){
                    val s = itemView.findViewById<TextView>(R.id.vipSign)
                    s.visibility=View.VISIBLE
                }else{
                    val s = itemView.findViewById<TextView>(R.id.vipSign)
                    s.visibility=View.GONE
                }
                val singerName = itemView.findViewById<TextView>(R.id.tv_singer_name)
                singerName.text = entity.sname
                itemView.setOnClickListener {
                    if(entity.integral=="1"){
                        if (PreferenceUtil.getBoolean("isVip", false)){
                            enterNextPage(entity)
                        }else{
                            VipTipDialog.Builder (itemView.context).build()
                        }
                    }else{
                        enterNextPage(entity)
                    }

                }
            }
        }
    }

    fun setData(data: List<HistorySongEntity>) {
        this.data = data
        notifyDataSetChanged()
    }


    /**
     * Passes zip under "url" and urlMusic under "music_url", so the target reads the keys lid,
     * url, music_url and title.
     */
    private fun enterNextPage(entity: HistorySongEntity) {

        ARouter.getInstance().build("/app/PlayPianoActivity1")
            .withString("lid", entity.lid)
            .withString("url", entity.zip)
            .withString("music_url", entity.urlMusic)
            .withString("title", entity.name)
            .navigation()
    }
}
