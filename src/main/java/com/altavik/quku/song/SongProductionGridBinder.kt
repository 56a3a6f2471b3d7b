/*
 * Builds a grid of song production cards inside the row's "box" FrameLayout, one child per entry
 * of data.song_production, using layout_music_single_item children and SongProductionItemView for
 * their views. Each child's thumbnail, title, author text and play and like counts come from the
 * entry at the child's index. No click listener is set on the children here.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.altavik.R
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupu.widget.ListBuilder

class SongProductionGridBinder(
    private val activity: SongDetailActivity,
    private val data: SongInfoResponse.SongInfoData
) : ListBuilder.ViewBind {
    /**
     * The view map must hold a FrameLayout under "box". If it is absent or of another type, the
     * cast throws before any grid is built.
     */
    override fun bind(viewMap: HashMap<String, Any>) {
        GridBuilder().simple()
            .drawOn(viewMap["box"] as FrameLayout)
            .onChildLayout(R.layout.layout_music_single_item)
            .onSize(data.song_production.size)
            .rowCount(2)
            .bindView(SongProductionItemView())
            .bindData { viewMap: HashMap<String, View>, i: Int ->
                //封面图
                val thumbnail: ImageView = viewMap["thumbnail"] as ImageView
                ImageLoader.network(data.song_production.get(i).image, thumbnail)
                //标题
                val name: TextView = viewMap["name"] as TextView
                name.text = data.song_production.get(i).title
                //作者
                val subname: TextView = viewMap["subname"] as TextView
                subname.text = UiUtil.getAuthorText(data.song_production.get(i).author)
                //浏览次数
                val viewTimes: TextView = viewMap["viewTimes"] as TextView
                // A null play or like count shows as "0" rather than as empty text.
                viewTimes.text = data.song_production.get(i).play_num ?: "0"
                //点赞数
                val likes: TextView = viewMap["likes"] as TextView
                likes.text = data.song_production.get(i).like_num ?: "0"
            }
            .build()
    }
}
