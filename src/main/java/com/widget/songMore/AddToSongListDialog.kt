/*
 * Shows a bottom popup that lists song lists from the server and adds the song with the given
 * songId to the list the user taps. onCreate builds the adapter first and then requests the lists.
 * The response fills the adapter on the main thread. A tap sends the add request and closes the
 * popup, and the request's result appears later as a toast. The popup is at most 85% of the window
 * height.
 */
package com.widget.songMore

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.base.adapter.BaseRvAdapter
import com.entity.SongListEntity
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.piano.lib.R

import io.reactivex.android.schedulers.AndroidSchedulers

import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.item_song_list.view.*

@SuppressLint("ViewConstructor")
class AddToSongListDialog(context: Context, private var songId: String?) :
    BottomPopupView(context) {

    // Assigned in initRv, which must run before the list request, because that request's callback
    // writes to it.
    private lateinit var adapter: SongListAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_song_list
    }

    override fun onCreate() {
        super.onCreate()
        initRv()
        // Called after initRv so the adapter exists when the response arrives.
        getSongListJson()
        //歌单
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
    }

    @SuppressLint("CheckResult")
    private fun initRv() {
        adapter = SongListAdapter()
        val rv: RecyclerView = findViewById(R.id.rv)
        rv.adapter = adapter
        adapter.setOnItemClickListener { songList ->
            val mList = ArrayList<String>()
            // The server call takes a list, so the single song is wrapped in a one-element list.
            // songId must be non-null here, because !! throws on null.
            mList.add(songId!!)
            addSongToList(songList.id, mList)
            // The popup closes without waiting for the request, and the toast from addSongToList
            // still appears afterward.
            dismiss()
        }
    }

    @SuppressLint("CheckResult")
    private fun getSongListJson() {
        this.let {
            RetrofitManager.getInstance()
                .getApiService(QukuApiService::class.java)
                .getSongList("Playlist", "playlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if(response.status == true){
                        // The adapter is filled only when status is true. On false or null, the
                        // list stays empty, and the empty error handler drops network failures.
                        adapter.setData(response.data)
                    }
                }, { })
        }
    }
    @SuppressLint("CheckResult")
    private fun addSongToList(albumId: String, songId: ArrayList<String>) {
        this.let {
            RetrofitManager.getInstance()
                .getApiService(QukuApiService::class.java)
                .addSongToList(albumId, songId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val status = response?.body()?.status
                   // Success shows a fixed toast, and failure shows the server's error_msg.
                   if(status!!) {
                       ToastUtils.showShort("添加成功")
                   } else {
                       ToastUtils.showShort(response?.body()?.error_msg)
                   }
                }, {})
        }
    }

    override fun getMaxHeight(): Int {
        // For a 2000 px window, the result is 2000 × 0.85 = 1700 px.
        return (XPopupUtils.getWindowHeight(context) * .85f).toInt()
    }

    @SuppressLint("SetTextI18n")
    class SongListAdapter : BaseRvAdapter() {
        /**
         * Stays null until setData, so getCount reports 0 and bindView draws nothing.
         */
        private var data: List<SongListEntity>? = null
        /**
         * Defaults to a no-op, so a tap before a listener is registered does nothing.
         */
        private var listenner: (SongListEntity) -> Unit = {}

        override fun getLayoutId(): Int {
            return R.layout.item_song_list
        }

        override fun getCount(): Int {
            return data?.size ?: 0
        }

        override fun bindView(itemView: View, position: Int) {
            data?.get(position)?.let {
                itemView.tv.text = it.title
                // The listener is set again on each bind and captures the item at that position,
                // so recycled views report their current item.
                itemView.setOnClickListener { _ ->
                    listenner(it)
                }
            }
        }

        fun setData(data: List<SongListEntity>) {
            this.data = data
            // Any call replaces the whole list and redraws every row.
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listenner: (SongListEntity) -> Unit) {
            this.listenner = listenner
        }
    }
}
