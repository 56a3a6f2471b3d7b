/*
 * Lets the user tick several songs from a list passed in through the intent and add the ticked
 * ones to an album picked from a dialog. initData reads the list, builds a checkbox list over it
 * and asks the presenter for albums, and onPlaylistReady then builds the album dialog. The
 * selection lives in one boolean array shared by the row listeners, the select-all box, the add
 * button and the add closure. Choosing an album sends the ticked song ids to the presenter, and
 * the result comes back through addSongsActionStatus as a toast and a sticky event.
 */
package com.altavik.quku.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.velmetia.EventData
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.eneity.Songs
import com.altavik.qupu.ui.presenter.AddSongsActivityPresenter
import com.altavik.qupu.ui.view.IAddSongsActivityView
import com.altavik.qupu.widget.AlbumListDialog
import com.altavik.qupu.widget.ListBuilder

import org.greenrobot.eventbus.EventBus

class MultipleSelectionActivity : BaseActivity<IAddSongsActivityView, AddSongsActivityPresenter>(),
        IAddSongsActivityView {

    /**
     * Stays null until onPlaylistReady runs, and until then showAlbumListDialog does nothing.
     */
    private var mAlbumDialog: AlbumListDialog? = null

    /**
     * A no-op until onDataReady replaces it with a closure over that call's selection array and
     * song list.
     */
    private var performAddingActionGetSongsId: (albumId: String) -> Unit = {}

    override fun getPresenter(): AddSongsActivityPresenter {
        return AddSongsActivityPresenter(applicationContext)
    }

    override fun getLayout(): Int {
        return R.layout.activity_add_songs
    }

    override fun initView() {
        findViewById<ImageView>(R.id.tb_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tb_title).apply { text = "已选择0项" }
    }

    override fun initData() {
        // The extras must hold a serializable song list under the same key that makeIntent writes;
        // with no extras at all the !! throws.
        val data = intent.extras!!.getSerializable("data") as ArrayList<Songs>
        onDataReady(data)
        mPresenter?.run {
            getAlbumList()
        }
    }

    @SuppressLint("DefaultLocale")
    private fun onDataReady(data: ArrayList<Songs>) {
        // Holds one flag per song position, so the state outlives any single row view and is read
        // back each time a row is bound.
        val selectedPositions = Array(data.size) { false }
        var isSelectedAll = false
        val controller = ListBuilder().simple()
                .drawOn(findViewById<FrameLayout>(R.id.song_box))
                .onLayout(R.layout.layout_song_item_check)
                .onSize { data.size }
                .bindView {
                    with(it) {
                        val root = get("root")!!
                        put("checkbox", (root as View).findViewById<View>(R.id.cbSelect))
                        put("songIndex", root.findViewById<View>(R.id.songIndex))
                        put("name", root.findViewById<View>(com.piano.lib.R.id.name))
                        put("vip", root.findViewById<View>(R.id.vip))
                        put("subname", root.findViewById<View>(R.id.subname))
                        put("divider", root.findViewById<View>(R.id.divider))
                    }
                }
                .bindData {
                    with(it) {
                        val songIndex = get("index") as Int
                        val checkBox = get("checkbox") as CheckBox
                        // The listener is attached before isChecked is set below, so restoring the
                        // stored value fires it only with that same value, which leaves the array
                        // unchanged and refreshes the title.
                        checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                            if (!isChecked && isSelectedAll) {
                                isSelectedAll = false
                                findViewById<CheckBox>(R.id.cbSelect_all).isChecked = false
                            }
                            selectedPositions[songIndex] = isChecked
                            updateTbTitle(selectedPositions.filter { it }.size)
                            if (selectedPositions.contains(false)) {
                                isSelectedAll = false
                                findViewById<CheckBox>(R.id.cbSelect_all).isChecked = false
                            }
                        }
                        val root = get("root") as View
                        root.setOnClickListener {
                            checkBox.performClick()
                        }
                        checkBox.isChecked = selectedPositions[songIndex]
                        updateTbTitle(selectedPositions.filter { it }.size)
                        val item = data[songIndex]
                        (get("name") as TextView).text = item.list_name
                        if (item.author == null)
                            (get("subname") as TextView).text = "无名"
                        else
                            (get("subname") as TextView).text = "${item.author}"
                        (get("songIndex") as TextView).text = ((songIndex + 1).run {
                            // Pads to two digits: index 0 shows "01", 8 shows "09", and 9 shows
                            // "10".
                            if (songIndex < 9) "0$this" else this
                        }).toString()
                    }
                }
                .build()
        findViewById<CheckBox>(R.id.cbSelect_all).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (!isChecked && !isSelectedAll) return@setOnCheckedChangeListener
            isSelectedAll = isChecked
            selectedPositions.indices.forEach {
                selectedPositions[it] = isSelectedAll
            }
            // The array is filled before the refresh, so rows bound afterwards read the new state.
            controller.refresh(0)
        }

        findViewById<TextView>(R.id.select_all_tv).apply {
            // The string resource is formatted with the total song count and then rendered as
            // HTML.
            text = Html.fromHtml(String.format(getString(R.string.select_all_text), data.size))
        }

        findViewById<TextView>(R.id.add_to_album).setOnClickListener {
            // Nothing is ticked, so the dialog is not opened.
            if (!selectedPositions.contains(true)){
                ToastUtils.showShort("至少选择一项")
                return@setOnClickListener
            }
            selectedPositions.forEachIndexed { index, bool ->
                if (bool){
                    data[index].middle_compilation_id
                }
            }
            showAlbumListDialog()
        }

        // The selection is read when an album is picked, not when the add button was pressed, and
        // the ids are collected in list order.
        performAddingActionGetSongsId = { albumId ->
            val selected = ArrayList<String>()
            selectedPositions.forEachIndexed { index, bool ->
                if (bool){
                    selected.add(data[index].middle_song_list_id)
                }
            }
            mPresenter?.addSongs(selected, albumId)
        }
    }

    override fun onLoadFailed() {
    }

    override fun hideProgress() {
    }

    override fun showProgress() {
    }

    override fun addSongsActionStatus(msg: String, num: Int) {
        ToastUtils.showShort(msg)
        // Because the event is sticky, subscribers that register later still receive code 1 with
        // the added count.
        EventBus.getDefault().postSticky(EventData(1, num))
    }

    override fun gettingPlaylist() {
    }

    override fun failedToGetPlaylist() {
    }

    override fun onPlaylistReady(list: List<com.entity.Songs>) {
        // A new dialog is built each time the list arrives, and picking an album in it triggers
        // the add.
        mAlbumDialog = AlbumListDialog(this)
                .onDataAttach(list)
                .onDismiss {
                }.onAlbumSelected {
                    performAddingActionGetSongsId(it)
                }.build()
    }

    private fun showAlbumListDialog() {
        mAlbumDialog?.show(findViewById<FrameLayout>(R.id.song_box))
    }


    /**
     * The count is recomputed from the whole array on each call.
     */
    fun updateTbTitle(value: Int) {
        findViewById<TextView>(R.id.tb_title).apply {
            text = "已选择${value}项"
        }
    }

    companion object {
        const val PATH = "/quku/multiple/selection"

        const val ARG_DATA = "data"

        /**
         * Writes the list under ARG_DATA, which is the same key initData reads.
         */
        fun makeIntent(context: Context, data: ArrayList<Songs>): Intent =
                Intent(context, MultipleSelectionActivity::class.java).apply {
                    putExtra(ARG_DATA, data)
                }

    }
}
