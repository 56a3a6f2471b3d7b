/*
 * Loads a paged video list into MoreVideoAdapter, requesting pages of 20 with type 3 through
 * MoreVideoViewModel. The initial load and error retry pass isFirstLoad true; load-more increments
 * page and passes false. Every response is shown on rl_status, and each successful page is
 * appended to data before the adapter receives the whole list.
 */
package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import com.aib.modulequku.R
import com.base.view.activity.BaseToolbarActivity
import com.entity.MoreVideoEntity
import com.net.NetStatus
import com.brivotia.adapter.MoreVideoAdapter
import com.brivotia.viewmodel.MoreVideoViewModel
import kotlinx.android.synthetic.main.activity_more_video.*

//更多视频
@Route(path = "/song/MoreVideoActivity")
class MoreVideoActivity : BaseToolbarActivity() {

    private val adapter by lazy { MoreVideoAdapter() }
    // Sent as "p". It increases only on load-more, so error retry reuses the current value.
    private var page = 1
    private var data = arrayListOf<MoreVideoEntity>()
    private val vm by lazy { getViewModel(MoreVideoViewModel::class.java) }

    override fun setTitle(): String = "更多视频"
    override fun getLayout(): Int = R.layout.activity_more_video
    override fun isAllDevice(savedInstanceState: Bundle?) {

        rv.adapter = adapter
        srl.setOnLoadMoreListener {
            page++
            getMoreVideo(vm,false)
        }

        getMoreVideo(vm,true)
        // Retry passes isFirstLoad true, like the initial load.
        rl_status.setOnErrorClickListener { getMoreVideo(vm,true) }
    }

    // Builds the query from the page value at call time; after two load-mores, the map holds type
    // 3, limit 20, p 3.
    private fun getMoreVideo(model:MoreVideoViewModel,isFirstLoad: Boolean) {
        val map = ArrayMap<String, Any>().apply {
            put("type", 3)
            put("limit", 20)
            put("p", page)
        }
        model.getMoreVideo(map,isFirstLoad).observe(this, Observer { resource ->
            rl_status.showStatus(resource)
            if (resource?.status == NetStatus.SUCCESS) {
                // An empty or missing page marks the end so load-more stops triggering, and
                // nothing is appended in that case.
                if (resource.data?.data.isNullOrEmpty()) srl.finishLoadMoreWithNoMoreData()
                srl.finishLoadMore()
                resource.data?.data?.let { data.addAll(it) }
                adapter.setData(data)
            }
        })
    }

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }
}
