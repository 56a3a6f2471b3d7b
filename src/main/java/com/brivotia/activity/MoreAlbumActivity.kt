/*
 * Shows a paged list of albums for one album-list id, picking one of four view-model queries from
 * the integer "showType" intent extra. isAllDevice checks the id, attaches the adapter, registers
 * the load-more and error-retry listeners, then fetches page 1. All three entry points dispatch
 * through the same when on showType, and every response goes to handleResponse. Successful pages
 * build up in the shared data list, which goes whole to the adapter each time. The page counter
 * moves forward only on load-more.
 */
package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.aib.modulequku.R
import com.base.view.activity.BaseToolbarActivity
import com.blankj.utilcode.util.ToastUtils
import com.entity.MoreAlbumEntity
import com.net.NetStatus
import com.net.Resource
import com.brivotia.adapter.MoreMixAdapter
import com.brivotia.viewmodel.MoreAlbumViewModel
import kotlinx.android.synthetic.main.activity_more_album.*

//更多专辑
@Route(path = "/song/MoreAlbumActivity")
class MoreAlbumActivity : BaseToolbarActivity() {

    // Current page number. It starts at 1 and is incremented before each load-more request; error
    // retry reuses it unchanged, so a retry asks again for the same page.
    private var page = 1
    // Holds every item received so far across pages; each successful response appends here rather
    // than replacing the list.
    private val data = mutableListOf<MoreAlbumEntity>()
    private val adapter by lazy { MoreMixAdapter() }
    // Reads the intent on each call. A value outside 0–3, including the -1 default, matches no
    // branch, so no request is made.
    private var showType: () -> Int = { intent.getIntExtra("showType", -1) }//显示的类型
    // Lambda that re-reads the "albumListId" extra on each call; every request converts it with
    // toInt.
    private var albumListId =
        { intent.getStringExtra("albumListId") }//专辑的Id
    private val vm by lazy { getViewModel(MoreAlbumViewModel::class.java) }

    // Values of showType that select which view-model query loads the list.
    companion object {
        const val PAGE_MORE_ALBUM = 0
        const val PAGE_SONG_IN_MORE_ALBUM = 1
        const val PAGE_REC_HOT_ALBUM = 2
        const val PAGE_COLLECTION_ALBUM = 3
    }

    override fun setTitle(): String = intent.getStringExtra("title")
    override fun getLayout(): Int = R.layout.activity_more_album
    override fun isAllDevice(savedInstanceState: Bundle?) {

        // A missing or empty id shows a toast and finishes the activity before any listener or
        // request is set up.
        if (TextUtils.isEmpty(albumListId())) {
            ToastUtils.showShort("ID为空").apply { finish() }
            return
        }

        initRv()
        handleLoadMore()
        handleLoadMoreError()
        getJsonFromNet()
    }

    private fun initRv() {
        rv.adapter = adapter
    }

    // Retrying from the error state re-requests the current page value.
    private fun handleLoadMoreError() {
        rl_root.setOnErrorClickListener {
            when (showType()) {
                PAGE_MORE_ALBUM -> getMoreAlbum(page)
                PAGE_SONG_IN_MORE_ALBUM -> getSongInMoreAlbum(page)
                PAGE_REC_HOT_ALBUM -> getHotAlbum(page)
                PAGE_COLLECTION_ALBUM -> getCollectionAlbum(page)
            }
        }
    }

    private fun handleLoadMore() {
        srl.setOnLoadMoreListener {
            // The page advances before dispatch, so the first load-more after the initial page 1
            // asks for page 2.
            page++
            when (showType()) {
                PAGE_MORE_ALBUM -> getMoreAlbum(page)
                PAGE_SONG_IN_MORE_ALBUM -> getSongInMoreAlbum(page)
                PAGE_REC_HOT_ALBUM -> getHotAlbum(page)
                PAGE_COLLECTION_ALBUM -> getCollectionAlbum(page)
            }
        }
    }

    private fun getJsonFromNet() {
        when (showType()) {
            PAGE_MORE_ALBUM -> getMoreAlbum(page)
            PAGE_SONG_IN_MORE_ALBUM -> getSongInMoreAlbum(page)
            PAGE_REC_HOT_ALBUM -> getHotAlbum(page)
            PAGE_COLLECTION_ALBUM -> getCollectionAlbum(page)
        }
    }

    // Each call observes a new LiveData from the view model with this activity as lifecycle owner,
    // and results arrive through handleResponse.
    private fun getMoreAlbum(page: Int) {
        vm.getMoreAlbum(albumListId().toInt(), page).observe(this, Observer { handleResponse(it) })
    }

    private fun getSongInMoreAlbum(page: Int) {
        vm.getSongInMoreAlbum(albumListId().toInt(), page).observe(this, Observer { handleResponse(it) })
    }

    private fun getHotAlbum(page: Int) {
        vm.getRecMore(albumListId().toInt(), page).observe(this, Observer { handleResponse(it) })
    }

    private fun getCollectionAlbum(page: Int) {
        vm.getCollectionAlbum(albumListId().toInt(), page).observe(this, Observer { handleResponse(it) })
    }

    // rl_root shows the state of every resource, including null. Only success ends the load-more
    // spinner, marks no more data when the page is empty, then appends the items and passes the
    // full list to the adapter.
    private fun handleResponse(it: Resource<List<MoreAlbumEntity>>?) {
        rl_root.showStatus(it)
        if (it?.status == NetStatus.SUCCESS) {
            srl.finishLoadMore()
            //没有更多数据时,结束加载更多
            if (it.data.isNullOrEmpty()) srl.finishLoadMoreWithNoMoreData()
            data.addAll(it.data!!)
            adapter.setData(data) //更新数据
        }
    }

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

}
