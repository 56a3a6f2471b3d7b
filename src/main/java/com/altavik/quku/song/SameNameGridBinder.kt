/*
 * Fills the FrameLayout stored under "box" with a GridBuilder layout sized by the number of
 * same_name entries in the song data. bindView caches each child's subviews in its map under fixed
 * keys, and bindData reads them back by index to set the cover image, name, both counts and author
 * text and to attach a click that opens that entry's detail page. The non-null casts in bindData
 * expect every key to be present; a missing one fails.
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

class SameNameGridBinder(
    private val activity: SongDetailActivity,
    private val data: SongInfoResponse.SongInfoData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        // Two-column grid of songs sharing this song's name
        GridBuilder()
            .simple()
            .drawOn(map.get("box") as FrameLayout)
            .onChildLayout(R.layout.layout_music_single_item)
            .onSize(data.same_name.size)
            .rowCount(2)
            .bindView { dynamicMap ->
                dynamicMap.get("root")?.let {
                    dynamicMap["thumbnail"] = it.findViewById<View>(R.id.thumbnail)
                    // The staff view is hidden for every grid child.
                    it.findViewById<View>(R.id.staff).visibility = View.GONE
                    dynamicMap["name"] = it.findViewById<View>(com.piano.lib.R.id.name)
                    dynamicMap["subname"] = it.findViewById<View>(R.id.subname)
                    dynamicMap["viewTimes"] = it.findViewById<View>(R.id.viewTimesText)
                    dynamicMap["likes"] = it.findViewById<View>(R.id.likesText)
                    // Padding is 44 dp on the left and 34 dp on the right, converted through
                    // dp2px.
                    it.setPadding(activity.dp2px(44), 0, activity.dp2px(34), 0)
                }
            }.bindData { dynamicMap, index ->
                val thumbnail = dynamicMap["thumbnail"] as ImageView
                ImageLoader.network(data.same_name[index].cover_plan, thumbnail)
                val name = dynamicMap["name"] as TextView
                name.text = data.same_name[index].list_name
                val viewTimes = dynamicMap["viewTimes"] as TextView
                // Null list_bofang and list_shoucang values show as "0".
                viewTimes.text = data.same_name[index].list_bofang ?: "0"
                val likes = dynamicMap["likes"] as TextView
                likes.text = data.same_name[index].list_shoucang ?: "0"
                val subname = dynamicMap["subname"] as TextView
                subname.text = UiUtil.getAuthorText(data.same_name[index].author)
                val root = dynamicMap["root"] as View
                // lid is read from same_name only when clicked, so the list must still hold index
                // then.
                root.setOnClickListener {
                    val context = it.context
                    val lid = data.same_name[index].lid
                    activity.startActivity(SongDetailActivity.makeIntent(context, lid))
                }
            }
            .build()
    }
}
