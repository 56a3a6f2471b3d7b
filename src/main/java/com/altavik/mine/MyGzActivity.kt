/*
 * Shows a paged list of users fetched through UserInfoViewModel, with the request type and title
 * read from the launching intent's extras. isAllDevice sets up the RecyclerView, loads page 1, and
 * routes both load-more and error-retry through getUserInfoData. Each response updates the status
 * on rl_root, and successful pages are appended to one shared list that is handed to the adapter.
 */
package com.altavik.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.view.activity.BaseToolbarActivity
import com.entity.UserInfoEntity
import com.net.NetStatus
import com.altavik.R
import com.altavik.adapter.MyGzAdapter
import com.altavik.mine.viewModel.UserInfoViewModel
import kotlinx.android.synthetic.main.my_gz_or_fans.*

@Route(path = "/app/MyGzActivity")
class MyGzActivity : BaseToolbarActivity() {

    override fun getLayout(): Int {
        return R.layout.my_gz_or_fans
    }

    override fun setTitle(): String {
        // Throws if the intent has no extras; a missing TITLE gives an empty title.
        return intent.extras!!.getString(TITLE, "")
    }

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    /**
     * 当前页
     */
    private var page = 1

    /**
     * 请求类型从intent中获取
     */
    private val requestType: String? by lazy {
        intent.extras!!.getString(TYPE, "")
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        //设置recyclerView
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv.adapter = adapter
        srl.setOnLoadMoreListener {
            // The pre-increment advances page before the request, so the first load-more asks for
            // "2". page is not rolled back when a request fails.
            getUserInfoData(requestType, "${++page}", fistLoad = false)
        }
        //第一次加载
        getUserInfoData(requestType, "$page", fistLoad = true)
        rl_root.setOnErrorClickListener {
            // Retry requests the current page again, marked as a first load.
            getUserInfoData(requestType, "$page", fistLoad = true)
        }
    }

    /**
     * 数据
     */
    private val data = ArrayList<UserInfoEntity>()

    /**
     * ViewModel
     */
    private val vm: UserInfoViewModel by lazy {
        getViewModel(UserInfoViewModel::class.java)
    }

    /**
     * 适配器
     */
    private val adapter: MyGzAdapter by lazy {
        MyGzAdapter()
    }

    /**
     * 获取用户列表信息
     * @param type 请求类型
     * @param fistLoad true:首次加载
     */
    private fun getUserInfoData(type: String?, page: String, fistLoad: Boolean) {
        val data = vm.getUserInfoJson(type!!, page, fistLoad)
        // Every call adds a new observer, tied to this activity's lifecycle, to the result
        // returned for that request.
        data.observe(this, Observer {
            rl_root.showStatus(it)
            if (it.status == NetStatus.SUCCESS) {
                srl.finishLoadMore()
                // A null or empty page ends paging, so no further load-more is triggered.
                if (it.data.isNullOrEmpty()) {
                    srl.finishLoadMoreWithNoMoreData()
                }
                this.data.addAll(it.data.orEmpty())
                // The adapter always receives the full accumulated list, not only the new page.
                adapter.setData(this.data)
            } else {
                srl.finishLoadMore()
            }
        })
    }

    companion object {

        var TITLE: String = "title"
            private set

        /**
         * 请求类型
         * 获取我的关注和粉丝
         * 详见UserInfoViewModel.getUserInfoJson
         */
        var TYPE = "showType"
            /**
             * The private setter lets only the companion change these extra keys.
             */
            private set
    }
}
