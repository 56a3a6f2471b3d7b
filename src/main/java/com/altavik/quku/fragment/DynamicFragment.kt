/*
 * Shows a paged list of dynamic entries for the user whose home page is open, requesting twenty
 * entries per page through HomePageViewModel. isAllDevice wires the adapter, divider and load-more
 * listener, then requests page 1. Each load-more raises page and calls getDynamicJson again.
 * Results collect in data, which goes whole to the adapter after every successful page.
 */
package com.altavik.quku.fragment

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import com.base.view.fragment.BaseFragment
import com.net.NetStatus
import com.altavik.R
import com.altavik.eneity.DynamicEntity
import com.altavik.quku.adapter.DynamicAdapter
import com.altavik.quku.view.homePage.HomePageActivity
import com.altavik.quku.viewModel.HomePageViewModel
import kotlinx.android.synthetic.main.fragment_dynamic.*

class DynamicFragment : BaseFragment() {
    private var page = 1
    // Never cleared here, so each successful page is appended after the entries already shown.
    private var data = mutableListOf<DynamicEntity>()
    private val vm : HomePageViewModel by lazy {
        ViewModelProviders.of(this).get(HomePageViewModel::class.java)
    }
    private val adapter : DynamicAdapter by lazy {
        DynamicAdapter()
    }
    override fun getLayout(): Int {
        return R.layout.fragment_dynamic
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        rv.adapter = adapter
        rv.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        srl.setOnLoadMoreListener {
            page++
            getDynamicJson(false)
        }
        getDynamicJson(true)
    }

    private fun getDynamicJson(firstLoading : Boolean){
        val map = ArrayMap<String, Any>()
        map["c"] = "member"
        map["a"] = "member_home_data"
        map["action"] = 1
        map["new_dynamic"] = true
        // Casts the host context, so this fragment only works inside HomePageActivity; any other
        // host throws ClassCastException.
        map["other_user_id"] = (context as HomePageActivity).otherUid
        map["page"] = page
        map["number"] = 20
        // Each call observes a fresh LiveData from getDynamic, with the fragment as owner, and
        // rl_root shows every status before the branches below run.
        vm.getDynamic(map,firstLoading).observe(this , Observer { result->
            rl_root.showStatus(result)
            if(result?.status==NetStatus.SUCCESS){
                srl.finishLoadMore()
                // An empty page ends paging: page 3 returning [] stops further load-more, while
                // null data only finishes this one load.
                if(result.data?.isEmpty() == true) {
                    srl.finishLoadMoreWithNoMoreData()
                }
                result.data?.let { data.addAll(it) }
                adapter.setData(data)
            } else if (result?.status == NetStatus.ERROR) {
                srl.finishLoadMore()
                // A failed load-more asks for the same page again next time.
                if (!firstLoading) page--
            }
        })
    }

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }
}
