/*
 * Creates a ViewPager that fills a FrameLayout, links it to a TabLayout and returns a small
 * controller for it. Call drawOn and setupWithTabLayout before build, because build reads both
 * lateinit fields and throws if either is unset. onSize picks the adapter type and sets how many
 * pages stay created. build adds the pager to the container itself, so each call adds one more
 * pager.
 */
package com.altavik.qupu.widget

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.altavik.base.ui.BaseFragmentPageAdapter
import com.altavik.base.ui.BaseFragmentStateAdapter

class ViewPagerBuilder {
    /**
     * Stays 0 unless onSize is called, which picks the page adapter and an offscreen limit that
     * ViewPager raises to 1.
     */
    private var mSize:Int = 0
    private lateinit var mContainer: FrameLayout
    private lateinit var mTabLayout: TabLayout

    interface VpbController {
        fun goTo(index:Int)

        fun refresh()

        fun viewPager(): ViewPager
    }

    fun drawOn(box: FrameLayout) = apply {
        this.mContainer = box
    }

    fun onSize(size:Int) = apply {
        this.mSize = size
    }

    fun setupWithTabLayout(tabLayout: TabLayout) = apply {
        this.mTabLayout = tabLayout
    }

    fun build(fragmentManager: FragmentManager, fragments: ArrayList<Fragment>):VpbController{
        // Large page counts use the state adapter so off-screen fragments can be destroyed
        val adapter: PagerAdapter = if (mSize > 5) BaseFragmentStateAdapter(fragmentManager, fragments) else BaseFragmentPageAdapter(fragmentManager,fragments)
        val context = this@ViewPagerBuilder.mContainer.context
        val viewPager = ViewPager(context)
        val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Fragment pager adapters place their pages by the container id, and a ViewPager made in
        // code has none.
        viewPager.id = View.generateViewId()
        viewPager.layoutParams = params
        viewPager.adapter = adapter
        // Keeps up to mSize pages created on each side of the current page. When mSize equals the
        // page count, no page is ever torn down.
        viewPager.offscreenPageLimit = mSize
        this@ViewPagerBuilder.mTabLayout.elevation = 0.0f
        // Tab titles come from the adapter's page titles, and selecting a tab moves the pager.
        this@ViewPagerBuilder.mTabLayout.setupWithViewPager(viewPager)
        this@ViewPagerBuilder.mContainer.addView(viewPager)
        return object : VpbController{
            override fun goTo(index: Int) {
                // ViewPager clamps the index to the adapter's range, so 7 with five pages shows
                // the last page.
                viewPager.currentItem = index
            }

            override fun viewPager(): ViewPager = viewPager

            override fun refresh() {
            }

        }
    }
}
