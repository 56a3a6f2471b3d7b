/*
 * Builds the discover screen as tabs over a view pager. After the activity is created, the
 * presenter's getPages fetches page headers, and loading and empty views are shown inside
 * vp_container until they arrive. onPagesReady turns each header it recognises into a child
 * fragment, wires the fragments to discover_tab through ViewPagerBuilder, and gives each tab a
 * custom view. On pads that view is a radio button, and otherwise it is text with an underline.
 * The tab callbacks only switch the checked or selected state of those views, and a bus event
 * shows or hides the divider on pads.
 */
package com.altavik.qupu.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.altavik.R
import com.altavik.base.event.base.BaseEvent
import com.altavik.base.ui.BaseFragment
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.quku.fragment.RecFragment
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.model.response.PageHead
import com.altavik.qupu.ui.land.MusicProducerFragmentLand
import com.altavik.qupu.ui.land.OtherTabFragmentLand
import com.altavik.qupu.ui.land.RecommendFragmentLand
import com.altavik.qupu.ui.presenter.DiscoverFragmentPresenter
import com.altavik.qupu.ui.view.IDiscoverFragmentView
import com.altavik.qupu.widget.ViewPagerBuilder
import kotlinx.android.synthetic.main.fragment_discover.*

class DiscoverFragment : BaseFragment<IDiscoverFragmentView, DiscoverFragmentPresenter>(), IDiscoverFragmentView,
    TabLayout.OnTabSelectedListener {

    // Set in initView. Chooses pad fragments and the radio-button tab style in onPagesReady, the
    // tab callbacks and onEvent.
    private var mPad = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter?.getPages()
    }

    override fun onLoadFailed() {
        // The empty view's retry action calls getPages again, running the same load path.
        UiUtil.addEmptyView(vp_container) {
            mPresenter?.getPages()
        }
    }
    override fun showProgress() {
        UiUtil.addLoadingView(vp_container)
    }

    override fun hideProgress() {
        // Removes every child of vp_container, so the loading view or empty view goes away before
        // the pager is drawn.
        vp_container.removeAllViews()
    }

    override fun getLayout(): Int = R.layout.fragment_discover

    override fun initView() {
        mPad = AppUtils.isPad(context)
    }

    override fun initData() {
    }

    override fun onPagesReady(ps: List<PageHead>) {
        val fs = ArrayList<Fragment>()
        val shown = ArrayList<PageHead>()
        // Headers with cid "0" are special pages chosen by type ("-1" recommend, "-3" centre, "-4"
        // producer). Any other cid becomes a tab built from that cid.
        for (p in ps) {
            when (p.cid) {
                "0" -> {
                    when (p.type) {
                        "-1" -> fs.add(if (mPad) RecommendFragmentLand() else RecFragment());
                        "-3" -> fs.add(ARouter.getInstance().build("/app/QupuCenterFragment").navigation() as Fragment)
                        "-4" -> fs.add(if (mPad) MusicProducerFragmentLand() else MusicProducerFragment())
                    }
                }
                else -> {
                    fs.add(if (mPad) OtherTabFragmentLand.newInstance(p.cid) else OtherTabFragment.newInstance(p.cid))
                }
            }
            // A header goes into shown only if it added a fragment, which keeps shown[i] aligned
            // with fs[i]. Example: headers (cid "0", type "-1"), (cid "0", type "-2"), (cid "7")
            // give 2 fragments, and shown holds the first and third headers.
            if (fs.size > shown.size) shown.add(p)
        }

        // The tab count follows fs.size, so shown has exactly one header per tab.
        val controller = ViewPagerBuilder()
                .drawOn(vp_container)
                .onSize(fs.size)
                .setupWithTabLayout(discover_tab)
                .build(childFragmentManager, fs)

        val tab = discover_tab
        for (i in 0 until shown.size) {
            val t = tab.getTabAt(i)
            if (mPad) {
                t?.setCustomView(R.layout.layout_radio_button_item)
                val v = t?.customView
                if (v != null) {
                    val r = v.findViewById<RadioButton>(R.id.radio_btn_tv)
                    r.text = shown[i].name
                    // Only the first tab starts checked or selected, matching controller.goTo(0)
                    // below.
                    r.isChecked = i == 0
                }
            } else {
                t?.setCustomView(R.layout.layout_tab_item_text_only)
                val v = t?.customView
                if (v != null) {
                    val vv = v.findViewById<TextView>(R.id.text)
                    vv.text = shown[i].name
                    v.findViewById<TextView>(R.id.text).isSelected = i == 0
                    v.findViewById<View>(R.id.underline).isSelected = i == 0
                }
            }
        }
        // The listener is added after the initial states are set, so from here on only selection
        // changes restyle tabs.
        tab.addOnTabSelectedListener(this)

        controller.goTo(0)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A null tab, or a tab with no custom view, is ignored.
        if (tab == null) {
            return
        }
        val v = tab.customView ?: return
        if (mPad) {
            val r = v.findViewById<RadioButton>(R.id.radio_btn_tv)
            r.isChecked = false
        } else {
            v.findViewById<TextView>(R.id.text).isSelected = false
            v.findViewById<View>(R.id.underline).isSelected = false
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val v = tab.customView ?: return
        if (mPad) {
            val r = v.findViewById<RadioButton>(R.id.radio_btn_tv)
            r.isChecked = true
        } else {
            v.findViewById<TextView>(R.id.text).isSelected = true
            v.findViewById<View>(R.id.underline).isSelected = true
        }
    }

    // context!! requires the fragment to be attached when the presenter is created.
    override fun getPresenter(): DiscoverFragmentPresenter = DiscoverFragmentPresenter(context!!)
    override fun hasBusEvent(): Boolean {
        return true
    }

    // Only PageUnderlineVisibilityEvent is handled, and only on pads. When show is false the
    // divider becomes INVISIBLE, so it still keeps its space in the layout.
    override fun onEvent(event: BaseEvent) {
        when (event) {
            is EventMap.PageUnderlineVisibilityEvent -> {
                run {
                    if (mPad) {
                        divider.visibility = if (event.show) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }
    }

}
