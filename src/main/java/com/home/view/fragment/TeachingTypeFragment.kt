/*
 * Shows the tablet teaching-type list. On setup it builds a RecyclerView backed by a vlayout
 * VirtualLayoutManager and a DelegateAdapter that wraps one TeachingTypeAdapter. It then requests
 * the types from HomeApiService and passes the returned list to that adapter on the main thread.
 * initRv must run before getTypeData, because the response callback writes into the lateinit
 * adapter.
 */
package com.home.view.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.aib.modulehome.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.fragment.BaseFragment
import com.home.adapter.TeachingTypeAdapter
import com.net.RetrofitManager
import com.net.api.HomeApiService
import com.selvolia.path.HomeModulePath

import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = HomeModulePath.PATH_TABLET_TEACHING_TYPE)
class TeachingTypeFragment : BaseFragment() {
    override fun getLayout() = R.layout.activity_teaching_type

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        initRv()
        getTypeData()
    }

    private lateinit var teachingTypeAdapter: TeachingTypeAdapter

    private fun initRv() {
        teachingTypeAdapter = TeachingTypeAdapter()
        // Throws if the fragment has no context, that is, when it is not attached.
        val manager = VirtualLayoutManager(this.context ?: throw NullPointerException())
        requireView().findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = manager
            val adapter = DelegateAdapter(manager)
            adapter.addAdapter(teachingTypeAdapter)
            this@apply.adapter = adapter
        }
    }

    private fun getTypeData() {
        // A failed request leaves the list as it was, because the error handler does nothing.
        RetrofitManager.getInstance().getApiService(HomeApiService::class.java).getTeachingType()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                teachingTypeAdapter.setData(data.data)
            }) {}
    }
}
