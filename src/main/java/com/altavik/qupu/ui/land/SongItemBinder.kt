/*
 * Fills one recommended-song cell from data.more_recommend_songs[position] and wires its taps.
 * Root and staff open the play page, and more_btn opens the song menu. Each listener keeps this
 * binder and the position and reads the song only when tapped. The cell's margins depend on
 * whether the position is odd or even.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.RecommendPageResponse
import java.util.HashMap
import kotlin.text.toIntOrNull

internal class SongItemBinder(val land: RecommendFragmentLand, val data: RecommendPageResponse.RecommendData) :
    Function2<HashMap<String, View>, Int, Unit> {
    override fun invoke(viewMap: HashMap<String, View>, position: Int) {
        // Root and staff are looked up with ?. so a missing key skips that listener. The keys cast
        // below throw instead.
        val root = viewMap["root"]
        root?.setOnClickListener(
            RootClickListener(
                this,
                viewMap,
                position
            )
        )
        val staffView = viewMap["staff"]
        staffView?.setOnClickListener(
            StaffClickListener(
                this,
                viewMap,
                position
            )
        )


        val thumbSrcView = viewMap["thumbnail"] as ImageView
        ImageLoader.network(data.more_recommend_songs[position].cover_plan, thumbSrcView)
        val nameView = viewMap["name"] as TextView
        nameView.text = data.more_recommend_songs[position].name
        val subnameView = viewMap["subname"] as TextView
        subnameView.text = UiUtil.getAuthorText(data.more_recommend_songs[position].author)
        val viewTimes = viewMap["viewTimes"] as TextView
        // A null play count or favourite count shows as "0".
        viewTimes.text = data.more_recommend_songs[position].list_bofang ?: "0"
        val likes = viewMap["likes"] as TextView
        likes.text = data.more_recommend_songs[position].list_shoucang ?: "0"
        val acIcon = viewMap["ac"] as View
        acIcon.visibility = if (data.more_recommend_songs[position].isAccompaniment_exist) View.VISIBLE else View.GONE
        //vip
        val integer = data.more_recommend_songs[position].integral?.toIntOrNull()
        if (integer != null && integer > 0) {
            (viewMap["vip"] as View).visibility = View.VISIBLE
        } else {
            (viewMap["vip"] as View).visibility = View.GONE
        }
        val rootView = viewMap["root"]
        if (rootView != null) {
            // Only width and height carry over, because layoutParams is typed as
            // ViewGroup.LayoutParams. The margins set below replace any earlier ones.
            val layoutParams = RelativeLayout.LayoutParams(rootView.layoutParams)
            layoutParams.leftMargin = land.dp2px(34)
            // Odd positions get dp2px(34) on both sides, even positions only on the left. So
            // position 3 ends with rightMargin dp2px(34), and position 2 with dp2px(0).
            if (position % 2 == 1) {
                layoutParams.rightMargin = land.dp2px(34)
            } else {
                layoutParams.rightMargin = land.dp2px(0)
            }
            rootView.layoutParams = layoutParams
        }
        // The menu listener gets data, this binder and the position, so it can find the same song
        // later.
        val moreBtn = viewMap["more_btn"] as View
        moreBtn.setOnClickListener(
            MoreBtnClickListener(
                data,
                this,
                viewMap,
                position
            )
        )
    }
}
