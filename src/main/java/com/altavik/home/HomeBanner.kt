/*
 * Tunes the home-screen banner by overriding Banner's sizing and paging hooks. It builds a
 * ViewPager with a zoom-out transformer, side padding and a negative page margin so neighbouring
 * pages show at the edges, and it starts at index 1.
 */
package com.altavik.home

import android.content.Context
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.entity.BannerBean
import com.altavik.utils.Banner

/**
 * 主界面的Banner
 */
class HomeBanner(
    private val box: FrameLayout,
    private val bannerData: List<BannerBean>,
    private val bannerImg: Array<String>,
    number: Int,
    data: MutableList<BannerBean>?,
    images: Array<out String>?
) : Banner(number, data, images) {

    override fun height(h: Int): Int {
        return h / 5
    }

    override fun extendViewPager(context: Context): ViewPager {
        val viewPager = ViewPager(context)
        viewPager.setPageTransformer(true, HomeIndexFragment.ZoomOutPageTransformer())
        // Side padding is 3/20 of the box width, so a 1000 px box gives 150 px per side; a box not
        // yet measured has width 0 and gets no side padding.
        val margin = box.width * 3 / 20
        viewPager.clipToPadding = false
        viewPager.offscreenPageLimit = 3
        viewPager.setPadding(
            margin, ConvertUtils.dp2px(12f), margin, ConvertUtils.dp2px(32f)
        )
        // A negative margin pulls the pages 200 px closer together so they overlap.
        viewPager.pageMargin = -200
        return viewPager
    }

    override fun pointBottom(h: Int): Int {
        return h / 8
    }

    override fun firstIndex(): Int {
        return 1
    }

}
