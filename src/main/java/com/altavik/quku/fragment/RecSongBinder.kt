/*
 * Fills one recommended-song row from the entry at index in more_recommend_songs. It uses views
 * stored under the keys that RecSongItemMapping sets. Each tap target gets its own listener
 * holding the response data, this binder and the index, so the listener reads the song at click
 * time. The fragment is exposed so those listeners can reach RecFragment.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.bean.SongBean2
import com.altavik.qupu.model.response.RecommendPageResponse
import java.util.HashMap

internal class RecSongBinder(
    val fragment: RecFragment,
    private val data: RecommendPageResponse.RecommendData
) : Function2<HashMap<String, View>, Int, Unit> {
    /**
     * index must be within more_recommend_songs and the entry there must be a SongBean2, or the
     * indexing or the casts below throw.
     */
    override fun invoke(viewMap: HashMap<String, View>, index: Int) {
        // "staff" and "root" use safe calls, so a missing entry only skips that listener. The
        // later keys are cast directly and must be present.
        viewMap["staff"]?.setOnClickListener(
            RecSongStaffClickListener(
                data,
                this,
                viewMap,
                index
            )
        )
        viewMap["root"]?.setOnClickListener(
            RecSongRootClickListener(
                data,
                this,
                viewMap,
                index
            )
        )

        // 封面
        ImageLoader.network((data.more_recommend_songs[index] as SongBean2).cover_plan, viewMap["thumbnail"] as ImageView)
        // 名称
        (viewMap["name"] as TextView).text =
            (data.more_recommend_songs[index] as SongBean2).name
        // 创作人
        (viewMap["subname"] as TextView).text =
            UiUtil.getAuthorText((data.more_recommend_songs[index] as SongBean2).author)
        // 浏览次数
        (viewMap["viewTimes"] as TextView).text =
            (data.more_recommend_songs[index] as SongBean2).list_bofang ?: "0"
        // 点赞数量
        (viewMap["likes"] as TextView).text =
            (data.more_recommend_songs[index] as SongBean2).list_shoucang ?: "0"
        // 标签

        val level = (data.more_recommend_songs[index] as SongBean2).integral?.toIntOrNull()
        // integral is parsed from text, and only a positive number shows the vip tag. For example,
        // "3" shows it, while "0", "-1", "abc" or null hide it.
        if (level != null && level > 0) {
            (viewMap["vip"] as View).visibility = View.VISIBLE
        } else {
            (viewMap["vip"] as View).visibility = View.GONE
        }

        // The accompaniment badge follows isAccompaniment_exist directly.
        val ac: View = viewMap["ac"] as View
        ac.visibility =
            if ((data.more_recommend_songs[index] as SongBean2).isAccompaniment_exist) View.VISIBLE else View.GONE

        (viewMap["more_btn"] as View).setOnClickListener(
            RecSongMoreClickListener(
                data,
                this,
                viewMap,
                index
            )
        )
    }
}
