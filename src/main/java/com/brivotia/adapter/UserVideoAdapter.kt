/*
 * Works like the song adapter but for uploaded videos. setData stores the list and refreshes,
 * getCount reports its size, and bindView fills item_user_upload_video rows with thumbnail, title,
 * play, comment and like counts and creation time. Tablets get a two-column white grid and phones
 * a single column, both with a 1 px top margin. A tap opens the video detail route carrying the
 * item id.
 */
package com.brivotia.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aib.modulequku.R
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.base.adapter.BaseDelegateAdapter
import com.blankj.utilcode.util.DeviceUtils
import com.entity.PlayVideoEntity
import com.glide.GlideUtil

class UserVideoAdapter : BaseDelegateAdapter() {

    private var data: List<PlayVideoEntity>? = null

    override fun getLayoutHelper(): LayoutHelper {
        if (DeviceUtils.isTablet()) {
            // With auto-expand off and three items, the third sits alone at half width rather than
            // spanning both columns.
            return  GridLayoutHelper(2).apply {
                setAutoExpand(false)
                bgColor = Color.WHITE
                setMargin(0,1,0,0)
            }
        } else {
            return LinearLayoutHelper().apply {
                setMargin(0,1,0,0)
            }
        }


    }

    override fun getLayoutId(): Int = R.layout.item_user_upload_video

    override fun bindView(itemView: View, position: Int) {
        val item = data?.get(position) ?: return
        GlideUtil.loadUrlImage(item.image, itemView.findViewById<ImageView>(R.id.thumbnail))
        itemView.findViewById<TextView>(R.id.name).text = item.title
        itemView.findViewById<TextView>(R.id.view_times).text = item.play_num
        itemView.findViewById<TextView>(R.id.comments_count).text = item.comment_num
        itemView.findViewById<TextView>(R.id.thumbup_count).text = item.like_num
        itemView.findViewById<TextView>(R.id.tv_time).text = item.create_time
        itemView.setOnClickListener {
            ARouter.getInstance().build("/app/VideoDetailActivity").withString("data",item.id).navigation()
        }
    }

    /**
     * Returns zero before the first setData or after setData(null).
     */
    override fun getCount(): Int = data?.size ?: 0

    fun setData(data: List<PlayVideoEntity>?) {
        this.data = data
        notifyDataSetChanged()
    }
}
