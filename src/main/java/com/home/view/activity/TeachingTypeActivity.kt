/*
 * Shows a list of teaching types fetched from the home API in a vlayout RecyclerView. The root
 * layout switches between loading, empty, error and content states. isAllDevice builds the adapter
 * first, then requests the data, then wires up retry, and the retry handler reruns the same
 * request.
 */
package com.home.view.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.aib.modulehome.R
import com.base.view.activity.BaseToolbarActivity
import com.home.adapter.TeachingTypeAdapter
import com.net.RetrofitManager
import com.net.api.HomeApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_teaching_type.*

@Route(path = "/main/TeachingTypeActivity")
class TeachingTypeActivity : BaseToolbarActivity() {

    // Created in initRv and filled by getTypeData's success callback; it is lateinit, so initRv
    // must run before any response is delivered.
    private lateinit var teachingTypeAdapter: TeachingTypeAdapter

    override fun setTitle(): String {
        return "乐理集体课教案"
    }

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        initRv()
        getTypeData()
        retry()
    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }

    override fun getLayout(): Int {
        return R.layout.activity_teaching_type
    }

    private fun initRv() {
        teachingTypeAdapter = TeachingTypeAdapter()
        val manager = VirtualLayoutManager(this)
        rv.layoutManager = manager
        val delegateAdapter = DelegateAdapter(manager)
        delegateAdapter.addAdapter(teachingTypeAdapter)
        rv.adapter = delegateAdapter
    }

    private fun retry() {
        // Tapping the error view runs the request again, and the onSubscribe callback switches
        // back to the loading state before the new result arrives.
        rl_root.setOnErrorClickListener {
            getTypeData()
        }
    }

    private fun getTypeData() {
        RetrofitManager.getInstance().getApiService(HomeApiService::class.java)
            .getTeachingType()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or empty list shows the empty state and does not call setData, so any
                // rows already in the adapter stay there.
                if (it.data.isNullOrEmpty()) {
                    rl_root.showEmpty()
                } else {
                    rl_root.showSuccess()
                    teachingTypeAdapter.setData(it.data)
                }
            }, {
                rl_root.showError()
            }, {

            }, {
                rl_root.showLoading()
            })
    }
}
