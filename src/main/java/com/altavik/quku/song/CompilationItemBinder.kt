/*
 * Fills one compilation tile. It reads the row index and the cover and title views from the shared
 * map, loads the cover image and sets the title. Tapping the tile opens MixDetailActivity. The
 * tile is padded by its position, so the first and last tiles get wider outer margins.
 */
package com.altavik.quku.song

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.glide.GlideUtil
import com.altavik.base.util.UiUtil
import com.altavik.quku.activity.MixDetailActivity
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

internal class CompilationItemBinder(private val parent: CompilationListBinder) :
    ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val index = map["index"] as Int
        val view = map["root"] as View
        val bean = parent.data.compilations[index]
        // A null or empty songs_img falls back to old_cover.
        if (bean.songs_img.isNullOrEmpty()) {
            GlideUtil.loadUrlImage(bean.old_cover, map["cover"] as ImageView)
        } else {
            GlideUtil.loadUrlImage(bean.songs_img, map["cover"] as ImageView)
        }
        (map["title"] as TextView).text = bean.songs_name
        view.setOnClickListener {
            val bundle = Bundle()
            // The list is read again at click time with the captured index, and its sid is passed
            // as "albumId".
            bundle.putString("albumId", parent.data.compilations[index].sid)
            ActivityUtils.startActivity(bundle, MixDetailActivity::class.java)
        }
        val context = parent
            .activity
            .applicationContext
        // The outer edge gets 16dp, or 50dp when the activity's mPad flag is set. Inner edges get
        // 8dp and top and bottom get 20dp. With a single compilation, index 0 is also lastIndex,
        // but the first branch wins, so its right padding stays 8dp.
        when (index) {
            0 -> {
                view.setPadding(
                    UiUtil.dp2px(
                        context,
                        16f.takeIf { !parent.activity.mPad } ?: 50f
                    ).toInt(),
                    UiUtil.dp2px(context, 20f).toInt(),
                    UiUtil.dp2px(context, 8f).toInt(),
                    UiUtil.dp2px(context, 20f).toInt()
                )
            }
            parent.data.compilations.lastIndex -> {
                view.setPadding(
                    UiUtil.dp2px(context, 8f).toInt(),
                    UiUtil.dp2px(context, 20f).toInt(),
                    UiUtil.dp2px(
                        context,
                        16f.takeIf { !parent.activity.mPad } ?: 50f
                    ).toInt(),
                    UiUtil.dp2px(context, 20f).toInt()
                )
            }
            else -> {
                view.setPadding(
                    UiUtil.dp2px(context, 8f).toInt(),
                    UiUtil.dp2px(context, 20f).toInt(),
                    UiUtil.dp2px(context, 8f).toInt(),
                    UiUtil.dp2px(context, 20f).toInt()
                )
            }
        }
    }
}
