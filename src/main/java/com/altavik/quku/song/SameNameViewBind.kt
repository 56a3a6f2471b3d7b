/*
 * Fills one same-name song row of a ListBuilder list from data.same_name at the view map's
 * "index". It sets the cover, author text, name and the two counts, and shows "0" for a null
 * count.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.ListBuilder

class SameNameViewBind(
    val activity: SongDetailActivity,
    val data: SongInfoResponse.SongInfoData
) : ListBuilder.ViewBind {
    override fun bind(viewMap: HashMap<String, Any>) {
        val i = viewMap["index"] as Int

        //封面图
        val thumbnail: ImageView = viewMap["thumbnail"] as ImageView
        ImageLoader.network(data.same_name.get(i).cover_plan, thumbnail)
        //作者
        val subname: TextView = viewMap["subname"] as TextView
        subname.text = UiUtil.getAuthorText(data.same_name.get(i).author)
        //歌谱名字
        val name: TextView = viewMap["name"] as TextView
        name.text = data.same_name.get(i).list_name
        //浏览次数
        val viewTimes: TextView = viewMap["viewTimes"] as TextView
        viewTimes.text = data.same_name.get(i).list_bofang ?: "0"
        //点赞数
        val likes: TextView = viewMap["likes"] as TextView
        likes.text = data.same_name.get(i).list_shoucang ?: "0"

        val root = viewMap["root"] as View
        // Click handling goes to SameNameClickListener, which gets this binder and the row index,
        // so the listener works on the same entry. The activity and data properties are public and
        // can be reached through the binder.
        root.setOnClickListener(SameNameClickListener(this, i))
    }

}
