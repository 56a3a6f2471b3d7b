/*
 * Builds a ViewPager inside a given FrameLayout with a chosen number of empty FrameLayout pages.
 * drawOn and onSize must be called before build, or the container access throws. build returns the
 * pages followed by the pager itself so the caller can fill them.
 */
package com.altavik.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

// 在FrameLayout上绘制ViewPager
open class ViewPagerBuilder {
    private var size = 0
    private var mContainer: FrameLayout? = null

    fun drawOn(container: FrameLayout): ViewPagerBuilder {
        mContainer = container
        return this
    }

    fun onSize(size: Int): ViewPagerBuilder {
        this.size = size
        return this
    }

    /**
     * This is open so subclasses can supply another adapter. The count is size, so the pager's own
     * slot at index size is never shown as a page.
     */
    open fun getAdapter(viewLists: Array<View>, title: Array<String>): PagerAdapter {
        return object : PagerAdapter() {
            override fun getCount(): Int { return size }
            override fun getPageTitle(position: Int): CharSequence? { return title[position] }
            override fun isViewFromObject(view: View, o: Any): Boolean { return view == o }
            override fun destroyItem(container: ViewGroup, position: Int, o: Any) { container.removeView(o as View) }
            override fun instantiateItem(container: ViewGroup, position: Int): View {
                val view = viewLists[position]
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                container.addView(view)
                return view
            }
        }
    }

    fun build(): Array<View> {
        // Supplies one blank title per page.
        return build(Array(size) { "" })
    }

    fun build(title: Array<String>): Array<View> {
        val ctx = mContainer!!.context
        // Holds size pages plus a last slot that is then replaced by the pager.
        val viewLists: Array<View> = Array(size + 1) { FrameLayout(ctx) }
        val adapter = getAdapter(viewLists, title)
        val viewPager = ViewPager(ctx).apply {
            id = View.generateViewId()
            this.adapter = adapter
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        viewLists[size] = viewPager

        // Index 0 places the pager behind the container's other children.
        mContainer!!.addView(viewPager, 0)
        return viewLists
    }
}
