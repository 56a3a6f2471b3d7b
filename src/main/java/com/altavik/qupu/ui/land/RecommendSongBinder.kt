/*
 * Binds one newest-song row in the landscape recommend list and is called with the row's view map
 * and index. It attaches the staff, root and more-button listeners, each holding data and the same
 * index. It then sets margins and fills the vip badge, thumbnail, name, author, list_bofang,
 * list_shoucang and accompaniment tag from data.newest_songs[index].
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.RecommendPageResponse

internal class RecommendSongBinder(
    val land: RecommendFragmentLand,
    private val data: RecommendPageResponse.RecommendData
) : (HashMap<String, View>, Int) -> Unit {

    override fun invoke(viewMap: HashMap<String, View>, index: Int) {
        val staff = viewMap["staff"]
        staff?.setOnClickListener(
            SongPlayClickListener(data, this, viewMap, index)
        )

        viewMap["root"]?.apply {
            setOnClickListener(
                SongRootClickListener(data, this@RecommendSongBinder, viewMap, index)
            )

            val lp = RelativeLayout.LayoutParams(layoutParams)
            lp.leftMargin = land.dp2px(34)
            // Every row gets a 34dp left margin, but only odd rows also get 34dp on the right;
            // index 1 is 34/34 and index 2 is 34/0.
            lp.rightMargin = land.dp2px(if (index % 2 == 1) 34 else 0)
            lp.topMargin = land.dp2px(10)
            // Only the last song gets the 20dp bottom margin.
            if (index == data.newest_songs.lastIndex) lp.bottomMargin = land.dp2px(20)

            layoutParams = lp
        }

        // A null, blank or non-numeric integral becomes null here. A value of 0 or below also
        // hides the vip badge, while "5" shows it.
        val vipSign = data.newest_songs[index].integral?.toIntOrNull()

        if (null != vipSign && vipSign > 0) (viewMap["vip"] as View).visibility = View.VISIBLE
        else  (viewMap["vip"] as View).visibility = View.GONE


        ImageLoader.network(data.newest_songs[index].cover_plan, viewMap["thumbnail"] as ImageView)
        (viewMap["name"] as TextView).text = data.newest_songs[index].name
        (viewMap["subname"] as TextView).text =
            UiUtil.getAuthorText(data.newest_songs[index].author)
        (viewMap["viewTimes"] as TextView).text = data.newest_songs[index].list_bofang ?: "0"
        (viewMap["likes"] as TextView).text = data.newest_songs[index].list_shoucang ?: "0"
        (viewMap["ac"] as View).visibility =
            if (data.newest_songs[index].isAccompaniment_exist) View.VISIBLE else View.GONE

        (viewMap["more_btn"] as View).setOnClickListener(
            SongMoreClickListener(data, this, viewMap, index)
        )
    }
}
