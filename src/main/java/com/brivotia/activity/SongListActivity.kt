/*
 * Shows a paged list of songs for the songs id passed in the intent. Pages come from QukuViewModel
 * and are appended to one list, which is handed to SongsAdapter. The first page is loaded at setup
 * only when showPage equals PAGE_CHILD, while the load-more listener asks for page + 1 whenever
 * songsId is present. page moves forward only after a successful response, so a failed load leaves
 * the next request at the same number, and an empty successful page ends load-more.
 */
package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.aib.modulequku.R
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.activity.BaseToolbarActivity
import com.entity.SongsEntity
import com.net.NetStatus
import com.brivotia.adapter.SongsAdapter
import com.brivotia.viewmodel.QukuViewModel
import kotlinx.android.synthetic.main.activity_song_list.*

@Route(path = "/song/SongListActivity")
class SongListActivity : BaseToolbarActivity() {
    private val songListAdapter by lazy { SongsAdapter() }

    private val vm by lazy { getViewModel(QukuViewModel::class.java) }

    private var page = 1

    // Read from the intent as a string and turned into an Int with toInt before each request, so a
    // non-numeric value throws NumberFormatException.
    private val songsId by lazy { intent.getStringExtra("songsId") }

    // Defaults to -1 when the extra is absent, which matches no branch of the when below, so no
    // first page is loaded.
    private val showPage by lazy { intent.getIntExtra("showPage", -1) }

    // Holds every page loaded so far, and the adapter is always given this whole list rather than
    // just the newest page.
    private var data: MutableList<SongsEntity> = ArrayList()

    override fun getLayout(): Int = R.layout.activity_song_list

    override fun isAllDevice(savedInstanceState: Bundle?) {
        val vlm = VirtualLayoutManager(this)
        rv.layoutManager = vlm
        val viewPool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(viewPool)
        // Lets the shared pool keep up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10)
        val delegateAdapter = DelegateAdapter(vlm, false)
        delegateAdapter.addAdapter(songListAdapter)
        rv.adapter = delegateAdapter
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        when (showPage) {
            PAGE_CHILD -> {
                songsId?.run {
                    getChildMoreSong(this.toInt(), page)
                }
            }
            else -> {
            }
        }
        srl.setOnLoadMoreListener {
            songsId?.run {
                getChildMoreSong(this.toInt(), page + 1)
            }
        }
    }

    /**
     * 根据songsId 拉取更多数据
     */
    private fun getChildMoreSong(lid: Int, page: Int) {
        // Each call adds a new observer bound to this activity's lifecycle, so every page request
        // has its own observation.
        vm.getSongList(lid, page).observe(this, Observer { it ->
            rl_root.showStatus(it)
            if (it?.status == NetStatus.SUCCESS) {
                it.data?.let {
                    // Stored only on success with data, so after page 2 arrives the next load-more
                    // asks for page 3.
                    this@SongListActivity.page = page
                    data.addAll(it)
                    songListAdapter.setData(data)
                    srl.finishLoadMore()
                    // An empty page still stops the loading indicator first, then marks the footer
                    // as having no more data.
                    if (it.isEmpty()) {
                        srl.finishLoadMoreWithNoMoreData()
                    }
                }

            } else if (it?.status == NetStatus.ERROR) {
                // On error, only the indicator is stopped, and page keeps its last successful
                // value.
                srl.finishLoadMore()
            }
        })
    }

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }

    override fun setTitle(): String = "曲目列表"

    companion object {
        const val PAGE_CHILD = 0
    }
}
