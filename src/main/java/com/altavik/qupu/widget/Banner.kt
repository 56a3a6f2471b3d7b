package com.altavik.qupu.widget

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

/**
 * The score library's banner: one page per image url, a row of dots (drawable point, the current one opaque) near the
 * bottom, and a tap on page i runs onClickList[i]. Subclasses may size it (height from the box's layout height, dots'
 * bottom margin from the banner height), supply their own ViewPager and the page shown first.
 */
open class Banner(private val point: Int, private vararg val images: String, private val onClickList: Array<() -> Unit>) {

    open fun height(h: Int): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun pointBottom(height: Int): Int = height / 10

    open fun extendViewPager(context: Context): ViewPager = ViewPager(context)

    open fun firstIndex(): Int = 0

    fun build(box: FrameLayout) {
        val ctx = box.context
        val pager = extendViewPager(ctx)
        val boxHeight = box.layoutParams?.height ?: 0
        val h = height(boxHeight)
        box.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h))
        val dots = LinearLayout(ctx)
        val dotsParams = FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dotsParams.bottomMargin = pointBottom(if (h > 0) h else boxHeight)
        box.addView(dots, dotsParams)
        images.forEach { _ -> dots.addView(ImageView(ctx).apply { setImageResource(point) }) }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size
            override fun isViewFromObject(view: View, o: Any) = view === o
            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(ctx).also {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(ctx).load(images[position]).into(it)
                it.setOnClickListener { onClickList.getOrNull(position)?.invoke() }
                container.addView(it)
            }
            override fun destroyItem(container: ViewGroup, position: Int, o: Any) = container.removeView(o as View)
        }
        val select = { p: Int -> for (k in 0 until dots.childCount) dots.getChildAt(k).alpha = if (k == p) 1f else 0.4f }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        pager.currentItem = firstIndex()
        select(pager.currentItem)
    }
}
