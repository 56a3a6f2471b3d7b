/*
 * Shows a checkable list of songs from album data passed as JSON in the launching intent, lets the
 * user pick songs, and adds them to an album chosen from a dialog. initData parses the extra and
 * calls onDataReady, which builds the list and wires the select-all box and the add button, then
 * asks the presenter for the album list. onPlaylistReady builds the album dialog, whose selection
 * callback runs performAddingActionGetSongsId; onDataReady has replaced that property with a
 * closure over the local selection array. The presenter reports the outcome through
 * addSongsActionStatus. The selection array is shared only by the row binder, the select-all
 * listener, the add button and that closure.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.entity.Songs
import com.velmetia.EventData
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.JsonUtil
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.bean.SongBeanSimple
import com.altavik.qupu.model.response.AlbumDetailInfoResponse
import com.altavik.qupu.ui.presenter.AddSongsActivityPresenter
import com.altavik.qupu.ui.view.IAddSongsActivityView
import com.altavik.qupu.widget.AlbumListDialog
import com.altavik.qupu.widget.ListBuilder

import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own presenter view; getPresenter creates the presenter with the application
 * context, and mPresenter calls use a safe call, so they are skipped while it is null.
 */
@Deprecated("请查看新版")
class AddSongsActivity : BaseActivity<IAddSongsActivityView, AddSongsActivityPresenter>(),
    IAddSongsActivityView {

    companion object {

        const val ARG_DATA = "arg_data"
        const val PATH = "/quku/multiple/selection"

        /**
         * The string stored under ARG_DATA is read back in initData and parsed as
         * AlbumDetailInfoResponse.AlbumData, so callers must pass JSON of that shape.
         */
        fun makeIntent(context: Context, data: String): Intent {
            val intent = Intent(context, AddSongsActivity::class.java)
            intent.putExtra(ARG_DATA, data)
            return intent
        }
    }

    /**
     * Stays null until onPlaylistReady runs; showAlbumListDialog uses a safe call, so tapping add
     * before then shows no dialog.
     */
    private var mAlbumDialog: AlbumListDialog? = null

    // Called with the id of the album chosen in the album dialog
    private var performAddingActionGetSongsId: (String) -> Unit = {

    }

    /**
     * Each slot of selectedPositionArray matches the item at the same index in data, and every
     * listener below reads and writes that one array.
     */
    private fun onDataReady(data: ArrayList<com.altavik.eneity.Songs>) {
        // Every slot is set to false before any binding, so the later !! reads never meet null.
        val selectedPositionArray = arrayOfNulls<Boolean>(data.size)
        for (index in 0 until selectedPositionArray.size) {
            selectedPositionArray[index] = false
        }
        // True only after the user checks the select-all box; unchecking any row resets it.
        var isSelectedAll = false
        val controller = ListBuilder().simple()
            .drawOn(findViewById(R.id.song_box))
            .onLayout(R.layout.layout_song_item_check)
            .onSize(object : ListBuilder.Size {
                override fun value(): Int {
                    return data.size
                }
            })
            .bindView(object : ListBuilder.ViewBind {
                // Caches each row's child views in the map under the keys that bindData reads
                // back.
                override fun bind(map: HashMap<String, Any>) {
                    val root = map["root"] as View
                    map["checkbox"] = root.findViewById(R.id.cbSelect)
                    map["songIndex"] = root.findViewById(R.id.index)
                    map["name"] = root.findViewById(R.id.name)
                    map["vip"] = root.findViewById(R.id.vip_flag)
                    map["subname"] = root.findViewById(R.id.sub_name)
                    map["divider"] = root.findViewById(R.id.divider)
                }
            })
            .bindData(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    val index = map["index"] as Int
                    val checkBox = map["checkbox"] as CheckBox
                    // The listener is attached before isChecked is restored below, so restoring a
                    // recycled row's state writes its own stored value back and refreshes the
                    // title.
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        if (!isChecked) {
                            if (isSelectedAll) {
                                isSelectedAll = false
                                findViewById<CheckBox>(R.id.cbSelect_all).isChecked = false
                            }
                        }
                        selectedPositionArray[index] = isChecked
                        // Counts the true slots; with 3 of 10 rows checked the title shows 3.
                        updateTbTitle(selectedPositionArray.filter { it!! }.size)
                        // Any unchecked row clears the select-all box, even if isSelectedAll was
                        // already false.
                        if (selectedPositionArray.contains(false)) {
                            isSelectedAll = false
                            findViewById<CheckBox>(R.id.cbSelect_all).isChecked = false
                        }
                    }
                    val root = map["root"] as View
                    // Tapping anywhere on the row toggles the checkbox through performClick, so it
                    // goes through the same listener.
                    root.setOnClickListener { checkBox.performClick() }
                    checkBox.isChecked = selectedPositionArray[index]!!
                    updateTbTitle(selectedPositionArray.filter { it!! }.size)
                    val item = map["name"] as TextView
                    item.text = data[index].list_name
                    if (data[index].author == null) {
                        (map["subname"] as TextView).text = "无名"

                    } else {
                        (map["subname"] as TextView).text = data[index].author.toString()
                    }
                    // Pads numbers below 10 to two digits: index 0 shows "01", index 9 shows "10",
                    // and index 99 shows "100".
                    val text = if (index < 9) {
                        "0" + (index + 1)
                    } else {
                        "" + (index + 1)
                    }
                    (map["songIndex"] as TextView).text = text
                }
            }).build()
        val cbSelectAll = findViewById<CheckBox>(R.id.cbSelect_all)
        // Acts only when the box is checked, or when it is unchecked while isSelectedAll is true.
        // When a row uncheck clears the box, isSelectedAll is already false, so the other
        // selections survive. A user unchecking the box after select-all clears every row.
        cbSelectAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked || isSelectedAll) {
                isSelectedAll = isChecked
                for (index in 0 until selectedPositionArray.size) {
                    selectedPositionArray[index] = isSelectedAll
                }
                // The array is updated before the refresh, so rows bound afterwards read the new
                // states.
                controller.refresh(0)
            }
        }
        // The select_all_text format string receives the item count, and the result is parsed as
        // HTML.
        findViewById<TextView>(R.id.select_all_tv).text =
            Html.fromHtml(String.format(getString(R.string.select_all_text), data.size))

        findViewById<TextView>(R.id.add_to_album).setOnClickListener {
            // With nothing checked, a toast is shown and the dialog never opens.
            if (!selectedPositionArray.contains(true)) {
                ToastUtils.showShort("至少选择一项")
                return@setOnClickListener
            }
            for (index in 0 until selectedPositionArray.size) {
                if (selectedPositionArray[index]!!) {
                     data[index].middle_compilation_id
                }
            }
            showAlbumListDialog()
        }
        // Replaces the default no-op callback. It collects middle_song_list_id for each checked
        // row in list order and sends them with the chosen album id to addSongs; with rows 0 and 2
        // checked, two ids are sent.
        performAddingActionGetSongsId = {
            val songsIdList = ArrayList<String>()
            for (index in 0 until selectedPositionArray.size) {
                if (selectedPositionArray[index]!!) {
                    songsIdList.add(data[index].middle_song_list_id)
                }
            }
            mPresenter?.addSongs(songsIdList, it)
        }
    }

    /**
     * Follows the same selection flow for album data. Each songs_list entry is cast to
     * SongBeanSimple, every row's subtitle comes from the album's compilation songs_name, and a
     * VIP badge is toggled.
     */
    private fun onDataReady(data: AlbumDetailInfoResponse.AlbumData) {
        val selectedPositionArray = arrayOfNulls<Boolean>(data.songs_list.size)
        for (index in 0 until selectedPositionArray.size) {
            selectedPositionArray[index] = false
        }
        var isSelectedAll = false
        val controller = ListBuilder().simple()
            .drawOn(findViewById(R.id.song_box))
            .onLayout(R.layout.layout_song_item_check)
            .onSize(object : ListBuilder.Size {
                override fun value(): Int {
                    return data.songs_list.size
                }
            })
            .bindView(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    val root = map["root"] as View
                    map["checkbox"] = root.findViewById(R.id.cbSelect)
                    map["songIndex"] = root.findViewById(R.id.index)
                    map["name"] = root.findViewById(R.id.name)
                    map["vip"] = root.findViewById(R.id.vip_flag)
                    map["subname"] = root.findViewById(R.id.sub_name)
                    map["divider"] = root.findViewById(R.id.divider)
                }
            })
            .bindData(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    val index = map["index"] as Int
                    val checkBox = map["checkbox"] as CheckBox
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        if (!isChecked) {
                            if (isSelectedAll) {
                                isSelectedAll = false
                                findViewById<CheckBox>(R.id.cbSelect_all).isChecked = false
                            }
                        }
                        selectedPositionArray[index] = isChecked
                        updateTbTitle(selectedPositionArray.filter { it!! }.size)
                        if (selectedPositionArray.contains(false)) {
                            isSelectedAll = false
                            findViewById<CheckBox>(R.id.cbSelect_all).isChecked = false
                        }
                    }
                    val root = map["root"] as View
                    root.setOnClickListener { checkBox.performClick() }
                    checkBox.isChecked = selectedPositionArray[index]!!
                    updateTbTitle(selectedPositionArray.filter { it!! }.size)
                    // The as cast throws ClassCastException for any entry that is not a
                    // SongBeanSimple.
                    val item = data.songs_list[index] as SongBeanSimple
                    val songName = map["name"] as TextView
                    songName.text = item.list_name
                    val authorName = map["subname"] as TextView
                    authorName.text = UiUtil.getAuthorText(data.compilation.songs_name)

                    // A vipFlag of "1" shows the badge; "0", a negative number or non-numeric text
                    // hides it.
                    val vipFlag = item.vipFlag.toIntOrNull()
                    if (vipFlag != null && vipFlag > 0) {
                        (map["vip"] as View).visibility = View.VISIBLE
                    } else {
                        (map["vip"] as View).visibility = View.GONE
                    }
                    val text = if (index < 9) {
                        "0" + (index + 1)
                    } else {
                        "" + (index + 1)
                    }
                    (map["songIndex"] as TextView).text = text
                }
            }).build()
        val cbSelectAll = findViewById<CheckBox>(R.id.cbSelect_all)
        cbSelectAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked || isSelectedAll) {
                isSelectedAll = isChecked
                for (index in 0 until selectedPositionArray.size) {
                    selectedPositionArray[index] = isSelectedAll
                }
                controller.refresh(0)
            }
        }
        findViewById<TextView>(R.id.select_all_tv).text =
            Html.fromHtml(String.format(getString(R.string.select_all_text), data.songs_list.size))

        findViewById<TextView>(R.id.add_to_album).setOnClickListener {
            if (!selectedPositionArray.contains(true)) {
                ToastUtils.showShort("至少选择一项")
                return@setOnClickListener
            }
            for (index in 0 until selectedPositionArray.size) {
                if (selectedPositionArray[index]!!) {
                    val item = data.songs_list[index] as SongBeanSimple
                    item.middle_compilation_id
                }
            }
            showAlbumListDialog()
        }
        performAddingActionGetSongsId = {
            val songsIdList = ArrayList<String>()
            for (index in 0 until selectedPositionArray.size) {
                if (selectedPositionArray[index]!!) {
                    val item = data.songs_list[index] as SongBeanSimple
                    songsIdList.add(item.middle_song_list_id)
                }
            }
            mPresenter?.addSongs(songsIdList, it)
        }
    }

    /**
     * The initial title uses the same format that updateTbTitle writes with a count of zero.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.tb_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tb_title).text = "已选择0项"
    }

    override fun showProgress() {

    }

    override fun getLayout(): Int = R.layout.activity_add_songs

    override fun getPresenter(): AddSongsActivityPresenter = AddSongsActivityPresenter(applicationContext)

    /**
     * Only the AlbumData overload is reached from here. Without the extra no list is built, but
     * the album list is still requested.
     */
    override fun initData() {
        intent.getStringExtra(ARG_DATA)?.let {
            onDataReady(JsonUtil.instance.fromJson(it, AlbumDetailInfoResponse.AlbumData::class.java))
        }
        // The response arrives in onPlaylistReady, which prepares the dialog opened by the add
        // button.
        mPresenter?.getAlbumList()
    }

    override fun gettingPlaylist() {

    }

    override fun hideProgress() {

    }

    override fun failedToGetPlaylist() {

    }

    /**
     * postSticky keeps the last EventData so that a subscriber registering later still receives
     * it; num is passed through unchanged from the presenter.
     */
    override fun addSongsActionStatus(msg: String, num: Int) {
        ToastUtils.showShort(msg)
        EventBus.getDefault().postSticky(EventData(1, num))
    }

    override fun onLoadFailed() {
    }

    /**
     * Called from the row listeners and binders, so the count always reflects the current
     * selection array.
     */
    private fun updateTbTitle(num: Int) {
        findViewById<TextView>(R.id.tb_title).text = "已选择${num}项"
    }

    /**
     * Builds the dialog without showing it, and replaces any dialog built by an earlier call.
     */
    override fun onPlaylistReady(list: List<Songs>) {
        mAlbumDialog = AlbumListDialog(this)
            .onDataAttach(list)
            .onDismiss {
            }.onAlbumSelected {
                // The property is read when an album is picked, so the closure installed by
                // onDataReady runs rather than the initial no-op.
                performAddingActionGetSongsId(it)
            }.build()
    }

    private fun showAlbumListDialog() {
        // Anchors the dialog to the song list container.
        mAlbumDialog?.show(findViewById(R.id.song_box))
    }
}
