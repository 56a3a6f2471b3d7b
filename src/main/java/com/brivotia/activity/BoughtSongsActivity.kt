/*
 * Shows the purchased tracks in a divided RecyclerView, loading them through BoughtSongViewModel
 * once the base activity calls isAllDevice. getJson observes the view model's result for a page,
 * passes each status to the root layout's status view, and on success appends the returned songs
 * to the shared data list before handing the adapter the whole list.
 */
package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import com.aib.modulequku.R
import com.base.view.activity.BaseToolbarActivity
import com.entity.MusicBoughtEntity
import com.net.NetStatus
import com.brivotia.adapter.BoughtSongAdapter
import com.brivotia.viewmodel.BoughtSongViewModel
import kotlinx.android.synthetic.main.activity_bought_songs.*

@Route(path = "/song/BoughtSongsActivity")
class BoughtSongsActivity : BaseToolbarActivity() {
    private val adapter by lazy { BoughtSongAdapter() }
    private val vm by lazy { getViewModel(BoughtSongViewModel::class.java) }
    private var page = 1
    // Accumulates every page received so far, so the adapter is always given the full combined
    // list rather than just the latest page.
    private var data: MutableList<MusicBoughtEntity> = ArrayList()
    override fun setTitle(): String = "已购曲目"

    override fun getLayout(): Int = R.layout.activity_bought_songs

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        initRv()
        getJson(page)
    }

    private fun initRv() {
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv.adapter = adapter
    }

    private fun getJson(page: Int) {
        // The observer is bound to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        vm.getBoughtSong(page).observe(this, Observer {
            rl_root.showStatus(it)
            if (it?.status == NetStatus.SUCCESS) {
                it.data?.let { bean ->
                    srl.finishLoadMore()
                    // An empty success page is treated as the end of the list, and the refresh
                    // layout stops offering load-more.
                    if (bean.isEmpty()) {
                        srl.finishLoadMoreWithNoMoreData()
                    }
                    data.addAll(bean)
                    adapter.setData(data)
                }
            }
        })
    }

}
