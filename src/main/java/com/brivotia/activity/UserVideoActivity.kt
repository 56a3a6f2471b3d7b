package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.lifecycle.Observer
import com.aib.modulequku.R
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.activity.BaseToolbarActivity
import com.net.NetStatus
import com.brivotia.adapter.UserVideoAdapter
import com.brivotia.viewmodel.UserUploadWorksViewModel
import kotlinx.android.synthetic.main.activity_user_video.*

@Route(path = "/song/UserVideoActivity")
class UserVideoActivity : BaseToolbarActivity() {
    private val videoAdapter by lazy { UserVideoAdapter() }
    private val vm by lazy { getViewModel(UserUploadWorksViewModel::class.java) }
    private var page = 1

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
        rl_status.setOnErrorClickListener {
            page++
            getVideoJson(page)
        }
    }

    private fun handleErrorView() {
        rl_status.setOnErrorClickListener {
            getVideoJson(page)
        }
    }

    private fun getVideoJson(page: Int) {
        vm.getVideoJson("2", page).observe(this, Observer {
            rl_status.showStatus(it)
            if (it?.status == NetStatus.SUCCESS) {
                videoAdapter.setData(it.data)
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
