/*
 * Shows singers grouped by category inside the FrameLayout with id box, acting as the view half of
 * a presenter pair. initData asks the presenter to fetch, and the presenter's callbacks then fill
 * or clear that same box container. showProgress appends a loading layout and hideProgress empties
 * the box. onLoadFailed adds a retry layout that fetches again. bindRecycleViewData builds a
 * four-per-row grid into the box with GridBuilder.
 */
package com.altavik.qupu.ui.fragment

import android.os.Bundle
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

class MusicProducerFragment: BaseFragment<IMusicProducerFragment, MusicProducerFragmentPresenter>(), IMusicProducerFragment {

    companion object {
        const val ARG_ID = "page_arg_id"

        /**
         * Passes the id in the arguments bundle under ARG_ID, so a re-created fragment can still
         * read it.
         */
        fun newInstance(id: String) : MusicProducerFragment {
            val bundle = Bundle().also {
                it.putString(ARG_ID, id)
            }
            return MusicProducerFragment().also {
                it.arguments = bundle
            }
        }
    }

    /**
     * Rounds the pixel value down to a whole Int. It throws if the fragment has no context.
     */
    val dp2px = { dp: Int ->
        UiUtil.dp2px(context!!, dp).toInt()
    }

    override fun onLoadFailed() {
        // The layout is inflated with attachToRoot false, so the explicit addView below adds it
        // exactly once.
        val layout = layoutInflater.inflate(
                R.layout.layout_refresh_nothing,
                view!!.findViewById<FrameLayout>(R.id.box),
                false
            )
        // Retrying only refetches. Removing this layout is left to hideProgress, which clears the
        // whole box.
        layout.findViewById<android.widget.TextView>(R.id.refresh).setOnClickListener {
            mPresenter?.fetchData()
        }
        view!!.findViewById<FrameLayout>(R.id.box).addView(layout)
    }

    override fun bindRecycleViewData(data: List<SingersResponse.CategorySingers>) {
        // Adds 16dp left and right padding to the box before any cells are built.
        view!!.findViewById<FrameLayout>(R.id.box).setPadding(dp2px(16), 0, dp2px(16), 0)
        (GridBuilder().multi().drawOn(view!!.findViewById<FrameLayout>(R.id.box)).rowCount(4).also { builder ->
            for (singers in data) {
                // For each category, a title entry is added first and then one entry per singer.
                // The first lambda caches child views in viewMap after inflation, and the second
                // binds data, with inCellIndex picking the singer.
                builder.with(R.layout.layout_bar_title, 1, 4, { viewMap ->
                    viewMap["root"]!!.also {
                        it.setPadding(0, dp2px(10), 0, dp2px(10))
                        viewMap["title"] = it.findViewById(R.id.title)
                    }
                }, { viewMap, inCellIndex ->
                    (viewMap["title"] as? android.widget.TextView)?.text = singers.category_name
                    viewMap["root"]?.setOnClickListener {
                        startActivity(MoreSingerActivity.makeIntent(it.context, singers.category_name, singers.category_id))
                    }
                })
                // Passes singers_list.size as the count here, against 1 for the title. An empty
                // list gives this entry a count of zero.
                builder.with(R.layout.layout_music_producer_thumnail_item_vertical, singers.singers_list.size, 1, { viewMap ->
                    viewMap["root"]?.also {
                        viewMap["head_iv"] = it.findViewById(R.id.head_img_iv)
                        viewMap["name"] = it.findViewById(com.piano.lib.R.id.name)
                    }
                }, { viewMap, inCellIndex ->
                    ImageLoader.network(singers.singers_list[inCellIndex].head_img, viewMap["head_iv"] as ImageView)
                    (viewMap["name"] as TextView).text = singers.singers_list[inCellIndex].singer_name
                    viewMap["root"]?.let { root ->
                        root.setOnClickListener {
                            startActivity(SingerInfoActivity.makeIntent(it.context, singers.singers_list[inCellIndex].singer_id))
                        }
                        // Copies the root's current params into LinearLayout params, sets a 12dp
                        // top margin, and reassigns them so the change takes effect on every bind.
                        with(LinearLayout.LayoutParams(root.layoutParams)) {
                            this.topMargin = dp2px(12)
                            root.layoutParams = this
                        }
                    }
                })
            }
        }).build()
    }

    override fun showProgress() {
        view!!.findViewById<FrameLayout>(R.id.box).addView(
            layoutInflater.inflate(R.layout.layout_refresh_loading, view!!.findViewById<FrameLayout>(R.id.box), false)
        )
    }

    override fun hideProgress() {
        // Removes every child of the box, not just the loading view. It must run before results or
        // the retry layout are added, or they are wiped too.
        view!!.findViewById<FrameLayout>(R.id.box).removeAllViews()
    }

    override fun getPresenter(): MusicProducerFragmentPresenter = MusicProducerFragmentPresenter(context!!)

    override fun initView() {

    }

    override fun initData() {
        mPresenter?.fetchData()
    }

    override fun getLayout() = R.layout.fragment_music_producer

    override fun hasBusEvent() = true


}
