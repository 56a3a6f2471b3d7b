/*
 * Binds one newest-song row from data.newest_songs at the given index. It first attaches the staff
 * and root listeners, which are skipped if those keys are absent. It then fills the thumbnail,
 * name, author line and play and favourite counts, toggles the vip and ac badges, and wires the
 * more button. Each listener gets the same data, binder, view map and index.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.RecommendPageResponse

class NewestSongBinder(val fragment: RecFragment, val data: RecommendPageResponse.RecommendData) : (HashMap<String, View>, Int) -> Unit {
    override fun invoke(viewMap: HashMap<String, View>, index: Int) {
        viewMap["staff"]?.setOnClickListener(NewestSongStaffListener(data, this, viewMap, index))
        viewMap["root"]?.setOnClickListener(NewestSongRootListener(data, this, viewMap, index))
        (viewMap["thumbnail"] as ImageView).let {
            ImageLoader.network(data.newest_songs[index].cover_plan, it)
        }
        (viewMap["name"] as TextView).text = data.newest_songs[index].name

        (viewMap["subname"] as TextView).text = UiUtil.getAuthorText(data.newest_songs[index].author)

        (viewMap["viewTimes"] as TextView).let {
            it.text = data.newest_songs[index].list_bofang ?: "0"
        }

        (viewMap["likes"] as TextView).let {
            it.text = data.newest_songs[index].list_shoucang ?: "0"
        }

        // integral is parsed from a string, and only a positive number shows the vip badge: "5"
        // shows it, while "0" or "abc" hides it.
        val integral = data.newest_songs[index].integral?.toIntOrNull()
        if(integral != null && integral > 0) {
            (viewMap["vip"] as View).visibility = View.VISIBLE
        } else {
            (viewMap["vip"] as View).visibility = View.GONE
        }

        (viewMap["ac"] as View).visibility = if(data.newest_songs[index].isAccompaniment_exist) View.VISIBLE else View.GONE
        (viewMap["more_btn"] as View).setOnClickListener(NewestSongMoreListener(data, this, viewMap, index))
    }
}
