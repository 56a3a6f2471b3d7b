package com.altavik.home

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.altavik.utils.ListBuilder

/**
 * Reads the view keys that VideoItemViewBind stores in the same item's map, so those keys must
 * be set before bind runs.
 */
class VideoItemDataBind(
    val outer: VideoListBind,
    val views: HashMap<String, Any>
) : ListBuilder.ViewBind {
    override fun bind(data: HashMap<String, Any>) {
        val index = data["index"] as Int
        val entity = outer.homeData.shipin!![index]
        // photo paths without a scheme are relative to the server
        val url = if (entity.l_photo?.contains("http") == true) entity.l_photo
        else "http://app-host.example/${entity.l_photo}"
        // Throws if the fragment is detached, since its context is forced non-null.
        Glide.with(outer.fragment.context!!).load(url).into(data["img"] as ImageView)
        (data["name"] as TextView).text = entity.l_title
        (data["numOfPlay"] as TextView).text = entity.l_history_num
        (data["numOfComment"] as TextView).text = entity.comment
        (data["numOfLike"] as TextView).text = entity.zan_num
    }
}
