/*
 * Shows a user's works as one scrolling list, where a DelegateAdapter on a VirtualLayoutManager
 * stacks the songs title, songs, videos title and videos adapters in that order. The all-device
 * hook sets up the list, builds the request parameters and observes the works LiveData from
 * HomePageViewModel. Each non-null result is split into its accompaniment and video sections, and
 * each section is pushed into its adapters. The tablet and phone hooks add nothing.
 */
package com.altavik.quku.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.fragment.BaseFragment
import com.altavik.R
import com.altavik.quku.adapter.WorksChangeTitleAdapter
import com.altavik.quku.adapter.WorksSongsAdapter
import com.altavik.quku.adapter.WorksSongsTitleAdapter
import com.altavik.quku.adapter.WorksVideosAdapter
import com.altavik.quku.adapter.WorksVideosTitleAdapter
import com.altavik.quku.view.homePage.HomePageActivity
import com.altavik.quku.viewModel.HomePageViewModel

/**
 *   @描述： 作品Fragment
 */
class WorksFragment : BaseFragment() {

    private val worksChangeTitleAdapter by lazy { WorksChangeTitleAdapter() }

    private val worksSongsTitleAdapter by lazy { WorksSongsTitleAdapter() }

    private val worksSongsAdapter by lazy { WorksSongsAdapter() }

    private val worksVideosTitleAdapter by lazy { WorksVideosTitleAdapter() }

    private val worksVideosAdapter by lazy { WorksVideosAdapter() }

    /**
     * Scoped to this fragment, so the ViewModel survives configuration changes but is not shared
     * with the host activity.
     */
    private val vm by lazy { ViewModelProviders.of(this).get(HomePageViewModel::class.java) }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        // Throws if the fragment has no context or no view when this runs.
        val layoutManager = VirtualLayoutManager(context ?: throw NullPointerException())
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        val delegateAdapter = DelegateAdapter(layoutManager)
        delegateAdapter.addAdapter(worksSongsTitleAdapter)    //配置曲谱标题
        delegateAdapter.addAdapter(worksSongsAdapter)     //配置曲谱
        delegateAdapter.addAdapter(worksVideosTitleAdapter)   //配置视频标题
        delegateAdapter.addAdapter(worksVideosAdapter)    //配置视频
        view!!.findViewById<RecyclerView>(R.id.rv).run {
            adapter = delegateAdapter
        }

        // Asks for the first page with 20 items. The cast below throws if the host is not a
        // HomePageActivity, and other_user_id is sent only when otherUid is non-null.
        val params = mutableMapOf<String, Any>()
        params["c"] = "member"
        params["a"] = "member_home_data"
        params["action"] = 2
        params["new_dynamic"] = true
        (context as HomePageActivity).otherUid?.let { params["other_user_id"] = it.toInt() }
        params["page"] = 1
        params["number"] = 20
        // Null emissions are ignored, and a null section leaves its adapters holding their earlier
        // data.
        vm.getWorks(params, true).observe(this, Observer {
            if (it == null) return@Observer


            it.songs?.run {
                worksChangeTitleAdapter.setData(this)
            }

            //曲谱
            it.accompaniment?.run {
                // The title adapter gets the whole section object, while the list adapter gets
                // only its content.
                worksSongsTitleAdapter.setData(this)
                worksSongsAdapter.setData(content)
            }

            //视频
            it.video?.run {
                worksVideosTitleAdapter.setData(this)
                worksVideosAdapter.setData(content)
            }
        })
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }


    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun getLayout(): Int = R.layout.fragment_works
}
