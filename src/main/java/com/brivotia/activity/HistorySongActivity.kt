/*
 * Shows the browsing-history tracks as a paged, divided list loaded through HistoryViewModel.
 * isAllDevice sets up the list, requests the first page, then wires load-more and error-retry, and
 * both of those call getJson with the shared page counter. Each successful response is appended to
 * the data list, and the full list is passed to the adapter.
 */
package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import com.aib.modulequku.R
import com.base.view.activity.BaseToolbarActivity
import com.entity.HistorySongEntity
import com.net.NetStatus
import com.brivotia.adapter.HistorySongAdapter
import com.brivotia.viewmodel.HistoryViewModel
import kotlinx.android.synthetic.main.activity_history_song.*

@Route(path = "/song/HistorySongActivity")
class HistorySongActivity : BaseToolbarActivity() {
    // Starts at 1 and only increases, in the load-more listener, so after two load-mores the next
    // request is for page 3.
    private var page = 1
    private var data: MutableList<HistorySongEntity> = ArrayList()
    private val adapter by lazy {
        HistorySongAdapter()
    }
    private val vm by lazy {
        getViewModel(HistoryViewModel::class.java)
    }

    override fun setTitle(): String = "浏览历史"

    override fun getLayout(): Int = R.layout.activity_history_song

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        initRv()
        getJson(page)
        handleLoadMore()
        handleErrorView()
    }

    private fun initRv() {
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv.adapter = adapter
    }

    private fun getJson(page: Int) {
        vm.getHistoryJson(page).observe(this, Observer {
            rl_root.showStatus(it)
            if (it != null && it.status == NetStatus.SUCCESS) {
                srl.finishLoadMore()
                // A success with null or empty data marks the end, so a page that returns an empty
                // list stops further load-more.
                if (it.data == null || it.data!!.isEmpty()) {
                    srl.finishLoadMoreWithNoMoreData()
                }
                it.data?.let { bean ->
                    data.addAll(bean)
                    adapter.setData(data)
                }
            }
        })
    }

    private fun handleLoadMore() {
        srl.setOnLoadMoreListener {
            // The counter is increased before the request, so the first load-more asks for page 2
            // after the initial page 1.
            page++
            getJson(page)
        }
    }

    private fun handleErrorView() {
        rl_root.setOnErrorClickListener {
            // Retry does not change the counter, so it re-requests whatever page was last asked
            // for, including a load-more page that failed.
            getJson(page)
        }
    }
}
