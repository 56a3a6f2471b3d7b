/*
 * Bottom-sheet dialog that lists playlists and adds one song to the playlist the user taps. The
 * song's id comes from the SONG_ID argument. initData sets up the view and adapter, then requests
 * the playlists, and the response fills the adapter. A tap calls addSongToAlbum with a one-element
 * id list and dismisses the dialog. When the add succeeds, a toast is shown and a sticky
 * EventData(1, null) is posted on the default EventBus.
 */
package com.altavik.quku.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.entity.SongListEntity
import com.velmetia.EventData
import com.net.api.QukuApiService
import com.altavik.R
import com.altavik.base.adapter.BaseOldRvAdapter
import com.altavik.net.HttpUtil
import com.altavik.widget.dialog.BaseBottomDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class SongListDialog : BaseBottomDialog() {

    private val adapter: SongListAdapter by lazy { SongListAdapter() }
    /**
     * This is a function rather than a stored value, so the arguments are read when a row is
     * tapped. The !! throws if SONG_ID was never put into the arguments.
     */
    private val songId: () -> String = { arguments?.getString(SONG_ID)!! }

    /**
     * initList must run before getSongListJson, because the response calls adapter.setData on the
     * adapter that initList attached to the RecyclerView.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initStyle()
        initList()
        getSongListJson()
        cancleDialog()
    }

    private fun initStyle() {
        // design_bottom_sheet is the Material bottom-sheet container. Clearing its background lets
        // the dialog layout's own background show.
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
    }

    private fun getSongListJson() {
        HttpUtil.getInstance().getApiService(QukuApiService::class.java)
                .getSongList("Playlist", "playlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // setData runs only on a true status. Errors go to the empty consumer, so the
                    // list keeps zero rows.
                    if (it.status) {
                        adapter.setData(it.data)
                    }
                }, Consumer { })
    }

    private fun addSongToAlbum(albumId: String, list: ArrayList<String>) {
        HttpUtil.getInstance().getApiService(QukuApiService::class.java)
                .addSongToList(albumId, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    when {
                        // The branch depends on the status in the Retrofit response body. On
                        // failure, the body's error_msg is shown as the toast text.
                        it?.body()!!.status -> {
                            ToastUtils.showShort("添加成功")
                            EventBus.getDefault().postSticky(EventData(1, null))
                        }
                        else -> ToastUtils.showShort(it?.body()?.error_msg)
                    }
                }, Consumer {

                })
    }

    private fun initList() {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        rv.adapter = adapter
        adapter.setOnItemClickListener(object : SongListAdapter.OnItemClickListener {
            override fun itemClick(position: Int, data: SongListEntity?) {
                val list = arrayListOf<String>()
                list.add(songId())
                addSongToAlbum(data!!.id!!, list)
                // The dialog is closed without waiting for the add request. The event is posted
                // once the add succeeds, and being sticky, it still reaches subscribers that
                // register later.
                dismiss()
            }
        })
    }

    /**
     * Requires a non-null manager and uses the tag "dialog". It returns this so the call can be
     * chained.
     */
    fun show(manager: FragmentManager?): SongListDialog {
        super.show(manager!!, "dialog")
        return this
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_song_list
    }


    private fun cancleDialog() {

    }

    class SongListAdapter : BaseOldRvAdapter() {
        private var data: List<SongListEntity>? = null
        private var listenner: OnItemClickListener? = null
        override fun getLayoutId(): Int {
            return R.layout.item_song_list
        }

        override fun attachToRoot(): Boolean = false

        /**
         * The count is 0 until setData is called, so no rows are bound before the playlists
         * arrive.
         */
        override fun getCount(): Int = data?.size ?: 0

        /**
         * The row's item is captured when the row is bound. The listener is read at click time, so
         * it can be set after binding.
         */
        override fun bindView(itemView: View, position: Int) {
            val item = data?.let { it[position] }
            itemView.setOnClickListener {
                listenner?.let {
                    it.itemClick(position, item)
                }
            }
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        fun setData(data: List<SongListEntity>) {
            this.data = data
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listenner: OnItemClickListener) {
            this.listenner = listenner
        }

        interface OnItemClickListener {
            fun itemClick(position: Int, data: SongListEntity?)
        }
    }

    companion object {
        const val SONG_ID = "SONG_ID"
    }
}
