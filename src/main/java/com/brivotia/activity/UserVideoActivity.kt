/*
 * Lists the user's uploaded works of kind "2" with load-more on scroll. getVideoJson fetches a
 * page through UserUploadWorksViewModel, appends it to data and gives the whole list to
 * UserVideoActivity's adapter. loadingMore blocks overlapping requests, and noMore stops requests
 * after a successful page with no items. page is updated only after success, and the scroll
 * listener is attached before the first request, but it waits until data is non-empty.
 */
package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.aib.modulequku.R
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.activity.BaseToolbarActivity
import com.entity.PlayVideoEntity
import com.net.NetStatus
import com.brivotia.adapter.UserVideoAdapter
import com.brivotia.viewmodel.UserUploadWorksViewModel
import kotlinx.android.synthetic.main.activity_user_video.*

@Route(path = "/song/UserVideoActivity")
class UserVideoActivity : BaseToolbarActivity() {
    private val videoAdapter by lazy { UserVideoAdapter() }
    private val vm by lazy { getViewModel(UserUploadWorksViewModel::class.java) }
    private var page = 1
    private val data = mutableListOf<PlayVideoEntity>()
    // True from the start of a request until an ERROR, EMPTY or SUCCESS status arrives, and other
    // statuses leave it set.
    private var loadingMore = false
    // Once true, it is never reset in this class, so the scroll listener stops requesting for the
    // life of the screen.
    private var noMore = false

    override fun getLayout(): Int = R.layout.activity_user_video

    override fun isAllDevice(savedInstanceState: Bundle?) {
        initRv()
        handleLoadMore()
        getVideoJson(page)
        handleErrorView()

    }

    private fun initRv() {
        val vlm = VirtualLayoutManager(this)
        rv.layoutManager = vlm
        val delegateAdapter = DelegateAdapter(vlm)
        delegateAdapter.addAdapter(videoAdapter)
        rv.adapter = delegateAdapter
    }

    private fun handleLoadMore() {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The request fires only when scrolling has stopped and the list cannot move
                // further down, with no request in flight, more data expected and at least one
                // page shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                    && !loadingMore && !noMore && data.isNotEmpty()) {
                    getVideoJson(page + 1)
                }
            }
        })
    }

    private fun handleErrorView() {
        // Reruns the request for the current page value, which is the last page number that loaded
        // successfully.
        rl_status.setOnErrorClickListener {
            getVideoJson(page)
        }
    }

    private fun getVideoJson(page: Int) {
        loadingMore = true
        // Each call registers its own lifecycle-bound observer for that page's result.
        vm.getVideoJson("2", page).observe(this, Observer {
            rl_status.showStatus(it)
            if (it?.status == NetStatus.ERROR || it?.status == NetStatus.EMPTY) loadingMore = false
            if (it?.status == NetStatus.SUCCESS) {
                loadingMore = false
                // After page 3 succeeds, page holds 3 and the next scroll asks for 4.
                this@UserVideoActivity.page = page
                // A null or empty list on success marks the end, and the list is still handed to
                // the adapter below.
                if (it.data.isNullOrEmpty()) noMore = true
                it.data?.let { items -> data.addAll(items) }
                videoAdapter.setData(data)
            }
        })
    }

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }

    override fun setTitle(): String {
        return "演奏视频"
    }

}
