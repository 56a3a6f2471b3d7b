/*
 * Shows a single banner row in a vlayout delegate list. The row appears only after setData stores
 * a banner response. Binding it sets up an UltraViewPager whose inner pager adapter builds one
 * ImageView per banner entry and loads its url through GlideUtil. The inner adapter reads the
 * outer bannerEntity directly, so pages follow whatever setData last stored.
 */
package com.home.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.aib.modulehome.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.base.adapter.BaseDelegateAdapter
import com.entity.BannerBean
import com.entity.BaseEntity
import com.glide.GlideUtil
import com.tmall.ultraviewpager.UltraViewPager
import kotlinx.android.synthetic.main.item_banner.view.*

/**
 * 首页 banner
 */
class HomeBannerAdapter : BaseDelegateAdapter() {

    private var bannerEntity: BaseEntity<List<BannerBean>>? = null

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_banner
    }

    override fun getCount(): Int {
        // The whole carousel is one item, so the count is 0 until setData runs and 1 after; an
        // entity holding an empty list still counts as 1.
        return if (bannerEntity == null) 0 else 1
    }

    override fun bindView(itemView: View, i: Int) {
        itemView.banner.scrollMode = UltraViewPager.ScrollMode.HORIZONTAL
        // A new pager adapter and indicator are attached on every bind of the row.
        itemView.banner.adapter = BannerPagerAdapter()
        itemView.banner.initIndicator()
            .setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            .setRadius(10)
            .setIndicatorPadding(15)
            .setMargin(0, 0, 0, 20)
            .setFocusColor(Color.GRAY)
            .setNormalColor(Color.WHITE)
            .build()
    }

    fun setData(t: BaseEntity<List<BannerBean>>) {
        bannerEntity = t
        notifyDataSetChanged()
    }

    inner class BannerPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return bannerEntity?.data?.size!!
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = ImageView(ctx)
            GlideUtil.loadUrlImage(bannerEntity!!.data[position].url, view)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same view that instantiateItem added and returned; that view is also the
            // key isViewFromObject compares.
            container.removeView(`object` as View?)
        }
    }
}
