/*
 * Builds a grid of music production cards inside the row's "box" FrameLayout, one child per entry
 * of data.music_production, and fills each child from the entry at the same index. GridBuilder is
 * set up by chained calls with build() last, and the bindData lambda gets the child's named views
 * and its index. Tapping a card opens AccompanimentDetailActivity for that entry's id.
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
import com.altavik.qupu.ui.activity.AccompanimentDetailActivity
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupu.widget.ListBuilder

class MusicProductionGridBinder(
    private val activity: SongDetailActivity,
    private val data: SongInfoResponse.SongInfoData
) : ListBuilder.ViewBind {
    /**
     * The row's view map must hold a FrameLayout under "box". If the key is missing or holds
     * another type, the cast throws before any grid is built.
     */
    override fun bind(viewMap: HashMap<String, Any>) {
        GridBuilder().simple()
            .drawOn(viewMap["box"] as FrameLayout)
            .onChildLayout(R.layout.layout_music_production_single_item)
            .onSize(data.music_production.size)
            .rowCount(2)
            .bindView(MusicProductionItemView())
            .bindData { viewMap: HashMap<String, View>, i: Int ->

                val root: View = viewMap["root"] as View
                // The listener keeps the index i and reads the entry's id only when the card is
                // tapped, so it uses whatever the list holds at that moment.
                root.setOnClickListener {
                    activity.startActivity(
                        AccompanimentDetailActivity.makeIntent(
                            it.context, data.music_production.get(i).id
                        )
                    )
                }
                //封面图
                val thumbnail: ImageView = viewMap["thumbnail"] as ImageView
                ImageLoader.network(data.music_production.get(i).image, thumbnail)
                //标题
                val name: TextView = viewMap["name"] as TextView
                name.text = data.music_production.get(i).title
                //作者
                val subname: TextView = viewMap["subname"] as TextView
                subname.text = UiUtil.getAuthorText(data.music_production.get(i).nickname)
                //浏览次数
                val viewTimes: TextView = viewMap["viewTimes"] as TextView
                // A null count, here and for likes, shows as "0" rather than as empty text.
                viewTimes.text = data.music_production.get(i).play_num ?: "0"
                //点赞数
                val likes: TextView = viewMap["likes"] as TextView
                likes.text = data.music_production.get(i).like_num ?: "0"
            }
            .build()
    }
}
