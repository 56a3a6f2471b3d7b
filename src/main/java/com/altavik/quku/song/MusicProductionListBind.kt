/*
 * Binds one music production row of a ListBuilder list. The row's position comes from the view
 * map's "index" entry and picks the entry in data.music_production whose image, title, author text
 * and counts fill the row's views. Tapping the row opens AccompanimentDetailActivity with that
 * entry's id.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.ui.activity.AccompanimentDetailActivity
import com.altavik.qupu.widget.ListBuilder

class MusicProductionListBind(
    private val activity: SongDetailActivity,
    private val data: SongInfoResponse.SongInfoData
) : ListBuilder.ViewBind {

    override fun bind(viewMap: HashMap<String, Any>) {
        // The index must be an Int within data.music_production's bounds. Otherwise get(i) throws,
        // either here or later when the row is tapped.
        val i = viewMap["index"] as Int

        val root: View = viewMap["root"] as View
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
        // A null count shows as "0".
        viewTimes.text = data.music_production.get(i).play_num ?: "0"
        //点赞数
        val likes: TextView = viewMap["likes"] as TextView
        likes.text = data.music_production.get(i).like_num ?: "0"
    }

}
