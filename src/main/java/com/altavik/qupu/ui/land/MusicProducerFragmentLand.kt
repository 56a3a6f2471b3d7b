/*
 * Fills a landscape screen with singer categories. initData, and the retry button shown on
 * failure, ask the presenter to fetch. Category data reaches bindRecycleViewData, which queues
 * rows on a multi GridBuilder drawn into box and then builds them. Each category gets an optional
 * spacer, a clickable title bar, a divider and a container that holds a nested list of singer
 * thumbnails. The loading, failure and content views all live in the same box, and hideProgress
 * empties it.
 */
package com.altavik.qupu.ui.land

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.altavik.R
import com.altavik.base.ui.BaseFragment
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.SingersResponse
import com.altavik.qupu.ui.activity.MoreSingerActivity
import com.altavik.qupu.ui.activity.SingerInfoActivity
import com.altavik.qupu.ui.presenter.MusicProducerFragmentPresenter
import com.altavik.qupu.ui.view.IMusicProducerFragment
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupu.widget.ListBuilder
import kotlinx.android.synthetic.main.fragment_music_producer.*
import kotlinx.android.synthetic.main.layout_refresh_nothing.view.*

class MusicProducerFragmentLand: BaseFragment<IMusicProducerFragment, MusicProducerFragmentPresenter>(), IMusicProducerFragment {

    companion object {
        /**
         * Key under which newInstance stores the page id in the fragment arguments.
         */
        const val ARG_ID = "page_arg_id"

        fun newInstance(id: String) = MusicProducerFragmentLand().apply {
            arguments = Bundle().apply {
                putString(ARG_ID, id)
            }
        }
    }

    // Converts dp to whole pixels, truncating with toInt. It uses context!!, so it throws if the
    // fragment is not attached.
    val dp2px :(Int)->Int = { dp->
        UiUtil.dp2px(context!!, dp).toInt()
    }
    override fun onLoadFailed() {
        // Inflates without attaching so the layout params come from box, then adds the view
        // itself. Tapping refresh repeats the presenter fetch.
        val view = layoutInflater.inflate(R.layout.layout_refresh_nothing, box, false)
        view.refresh.setOnClickListener {
            mPresenter?.fetchData()
        }
        box.addView(view)
    }

    override fun bindRecycleViewData(data: List<SingersResponse.CategorySingers>) {

        val boxBuilder = GridBuilder().multi()
                .drawOn(box)
                .rowCount(1)

        data.forEachIndexed { index, categorySingers ->

            // spacer between categories
            if (index != 0)
                // Adds a spacer before every category except the first, so the top category sits
                // flush with nothing above it.
                boxBuilder.with(R.layout.layout_box_container, 1, 1, { viewMap ->
                    viewMap["root"]?.let {
                        it.layoutParams.height = dp2px(10)
                        it.setBackgroundResource(R.color.background_color)
                    }
                }, {_, _ ->

                })

            boxBuilder.with(R.layout.layout_bar_title, 1, 1, {
                viewMap ->
                viewMap["root"]!!.apply {
                    setPadding(dp2px(50),dp2px(20),0,dp2px(20))
                    // The first lambda finds views once and stores them in the map. The second
                    // lambda reads them back to bind this category's text and click handler.
                    viewMap["title"] = findViewById<TextView>(R.id.title)
                }
            }, { bindViews, position ->
                (bindViews["title"] as? TextView)?.let {view->
                    view.text = categorySingers.category_name
                }
                bindViews["root"]?.setOnClickListener {
                    // Opens the full list for this category, passing both its name and its id.
                    startActivity(MoreSingerActivity.makeIntent(it.context, categorySingers.category_name, categorySingers.category_id))
                }
            })
            boxBuilder.with(R.layout.layout_divider, 1,1, {

            }, { _, _ ->

            })
            // Saves the container's inner FrameLayout under "box" so the bind step can draw a
            // nested ListBuilder into it.
            boxBuilder.with(R.layout.layout_box_container, 1, 1,{viewMap ->
                viewMap["box"] = viewMap["root"]!!.findViewById<View>(com.piano.lib.R.id.container) as FrameLayout },
                { bindViews, position ->

                    ListBuilder().simple()
                    .onLayout(R.layout.layout_music_producer_thumnail_item_vertical)
                    .drawOn(bindViews["box"] as FrameLayout)
                    .onSize({
                        // One list item per singer, so an empty singers_list draws no thumbnails.
                        categorySingers.singers_list.size
                    })
                    .bindView({ viewMap ->
                        viewMap["head_iv"] = (viewMap["root"] as View).findViewById<ImageView>(com.altavik.R.id.head_img_iv)
                        viewMap["name"] = (viewMap["root"] as View).findViewById<TextView>(com.piano.lib.R.id.name)

                    })
                    .bindData({ viewMap ->
                        val pos = viewMap["index"] as Int
                        (viewMap["root"] as View).apply {

                            ImageLoader.network(categorySingers.singers_list[pos].head_img, viewMap["head_iv"] as ImageView)
                            (viewMap["name"] as TextView).let {
                                it.text = categorySingers.singers_list[pos].singer_name
                            }
                            setOnClickListener {
                                startActivity(SingerInfoActivity.makeIntent(it.context, categorySingers.singers_list[pos].singer_id))
                            }

                            // wider margins on the first and last item of the row
                            layoutParams = LinearLayout.LayoutParams(layoutParams).apply {
                                topMargin = dp2px(20)
                                bottomMargin = dp2px(10)
                                // The first item gets a 50dp left margin and the last a 50dp right
                                // margin; the others get 10dp. With a single singer, pos 0 is also
                                // lastIndex, so it gets 50dp on both sides.
                                leftMargin = UiUtil.dp2px(context!!, if (pos == 0) 50f else 10f).toInt()
                                rightMargin = UiUtil.dp2px(context!!, if (pos == categorySingers.singers_list.lastIndex) 50f else 10f).toInt()
                            }
                        }
                    })
                    .build(true)
            })

            // Adds an extra spacer after the third category. Because the fourth category also adds
            // its own leading spacer, the gap there is 20dp instead of 10dp. With three or fewer
            // categories it only trails the last one.
            if (index == 2) {
                boxBuilder.with(R.layout.layout_box_container, 1, 1, { viewMap ->
                    viewMap["root"]?.let {
                        it.layoutParams.height = dp2px(10)
                        it.setBackgroundResource(R.color.background_color)
                    }
                }, {_, _ ->

                })
            }

        }

        // Builds every queued row into box in the order the with calls were made.
        boxBuilder.build()
    }

    override fun showProgress() {
        box.addView(layoutInflater.inflate(R.layout.layout_refresh_loading, box, false))
    }

    override fun hideProgress() {
        // Removes every child of box, including the loading view and any earlier retry or content
        // views.
        box.removeAllViews()
    }

    // Uses context!!, so this throws if called while detached.
    override fun getPresenter() = MusicProducerFragmentPresenter(context!!)
    override fun initData() {
        mPresenter?.fetchData()
    }

    override fun initView() {
    }

    override fun getLayout() = R.layout.fragment_music_producer

    override fun hasBusEvent(): Boolean {
        return true
    }
}
