/*
 * Fills a hot-videos row by setting its title and building a nested list inside the row's listBox,
 * with one video card per shipin entry.
 */
package com.altavik.home

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.entity.HomeModule2
import com.altavik.R
import com.altavik.utils.ListBuilder

class VideoListBind(
    val fragment: HomeIndexFragment,
    val homeData: HomeModule2,
    val root: View
) : ListBuilder.ViewBind {
    /**
     * Needs the title and listBox keys set beforehand, as HomeTitleBarBind stores them.
     */
    override fun bind(data: HashMap<String, Any>) {
        (data["title"] as TextView).text = "热门视频"
        // shipin must be non-null; its size sets the card count through ItemCountSize.
        val list = homeData.shipin!!
        // Each item keeps its views in its own holder's map.
        ListBuilder().simple().drawOn(data["listBox"] as FrameLayout)
            .onLayout(R.layout.item_home_video_item).onSize(ItemCountSize(list.size))
            .bindData(VideoItemDataBind(this, data)).bindView(VideoItemViewBind(this, data))
            .build(true).recyclerView().setPadding(ConvertUtils.dp2px(50f), 0, 0, 0)
    }
}
