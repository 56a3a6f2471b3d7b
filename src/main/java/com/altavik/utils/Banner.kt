/*
 * build adds a ViewPager to the box whose pages are images loaded by Glide from the images array.
 * It then adds a bottom-centred row with one point drawable per image. The pager is kept so that
 * onDestroy can detach its adapter. Subclasses override the open hooks to supply the pager, the
 * points' bottom margin and the first page.
 */
package com.altavik.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.entity.BannerBean

/**
 * Image carousel drawn into a FrameLayout: a ViewPager of the images and a row of point
 * drawables (number = the point drawable's id). Subclasses shape the pager.
 */
abstract class Banner(
    private val number: Int,
    private val data: MutableList<BannerBean>?,
    private val images: Array<out String>?
) {
    private var pager: ViewPager? = null

    open fun height(h: Int): Int = h / 4

    open fun extendViewPager(context: Context): ViewPager = ViewPager(context)

    open fun pointBottom(h: Int): Int = h / 10

    open fun firstIndex(): Int = 0

    fun build(box: FrameLayout) {
        // A null array gives zero pages and no points rather than a crash.
        val urls = images ?: emptyArray()
        val vp = extendViewPager(box.context)
        vp.adapter = object : PagerAdapter() {
            override fun getCount() = urls.size
            override fun isViewFromObject(view: View, o: Any) = view === o
            // Each page is a new ImageView added to the container. Returning that same view is
            // what lets isViewFromObject match pages by identity.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val img = ImageView(container.context)
                img.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(container.context).load(urls[position]).into(img)
                container.addView(img)
                return img
            }
            override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
                container.removeView(o as View)
            }
        }
        // The pager fills the whole box. The points are added afterwards, so they draw on top of
        // it.
        box.addView(vp, FrameLayout.LayoutParams(-1, -1))
        val points = LinearLayout(box.context)
        urls.forEach { points.addView(ImageView(box.context).apply { setImageResource(number) }) }
        box.addView(points, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            // The margin comes from the box's layout height. A box 400 px high puts the points 40
            // px above the bottom by default. Missing params, MATCH_PARENT (-1) or WRAP_CONTENT
            // (-2) divide down to 0.
            bottomMargin = pointBottom(box.layoutParams?.height ?: 0)
        })
        // With three urls and a firstIndex of 5, the pager stays on page 0.
        if (urls.size > firstIndex()) vp.currentItem = firstIndex()
        pager = vp
    }

    fun onDestroy() {
        // A second call finds pager null and does nothing.
        pager?.adapter = null
        pager = null
    }
}
