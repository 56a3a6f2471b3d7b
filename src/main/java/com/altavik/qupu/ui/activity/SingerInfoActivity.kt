/*
 * Shows a singer's detail screen: header, a horizontal compilation strip and a paged song list
 * with per-song menus. The presenter drives it through the view callbacks. onDataReady builds the
 * whole page from the first result and only appends songs on later pages. onPlaylistReady builds
 * an album-picker dialog from the user's playlists. The activity shares mutable function fields
 * such as mLoadMoreFunc, showCreatingAlbumPopup and mCreateAlbumActionFunc, which later steps
 * reassign so that earlier-wired click handlers pick up the current behaviour.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.entity.Songs
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.lxj.xpopup.XPopup
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.utils.PageUtil
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.altavik.R
import com.altavik.base.event.RxBusTools
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.LogUtil
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.quku.activity.MixDetailActivity
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.model.response.SingerDetailInfoResponse
import com.altavik.qupu.ui.presenter.SingerInfoActivityPresenter
import com.altavik.qupu.ui.view.ISingerInfoActivityView
import com.altavik.qupu.widget.AlbumListDialog
import com.altavik.qupu.widget.ListBuilder
import com.altavik.qupu.widget.PopupBuilder
import com.altavik.utils.InputBoxUtils

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Acts as both the view and the owner of its presenter; mPresenter may be null, so every presenter
 * call goes through a safe call.
 */
class SingerInfoActivity :
    BaseActivity<ISingerInfoActivityView, SingerInfoActivityPresenter>(),
    ISingerInfoActivityView {

    companion object {
        const val ARG_ID = "ARG_ID"
        /**
         * Callers must use this builder or put the singer id under ARG_ID themselves, because
         * initData and the load-more callback read it back with getStringExtra(ARG_ID).
         */
        fun makeIntent(context: Context, singerId: String): Intent {
            val intent = Intent(context, SingerInfoActivity::class.java)
            intent.putExtra(ARG_ID, singerId)
            return intent
        }
    }

    /**
     * After a successful operation such as album creation, the playlist is fetched again, so
     * onPlaylistReady runs once more and rebuilds mAlbumDialog with the new entry.
     */
    override fun operationSuccess(msg: String) {
        ToastUtils.showShort(msg)
        mPresenter?.getAlbumList()
    }

    override fun operationFailure(msg: String) {

    }

    /**
     * Replaced with a fresh dialog on every onPlaylistReady call; it stays null until the first
     * playlist response arrives.
     */
    private var mAlbumDialog: AlbumListDialog? = null

    /**
     * The incoming list is copied before the first entry is removed, so the presenter's list is
     * left unchanged.
     */
    override fun onPlaylistReady(data: List<Songs>) {
        val _data = data.toMutableList()
        // the first playlist entry is not offered in the dialog
        _data.removeAt(0)
        // Only builds the dialog and does not show it; the selection and create callbacks route
        // through the function fields, which run whatever those fields hold at click time.
        mAlbumDialog = AlbumListDialog(this)
            .onDataAttach(_data)
            .onAlbumSelected {
                // performAddingActionGetSongsId keeps its empty default throughout this class, so
                // this only has an effect where that field is reassigned.
                performAddingActionGetSongsId.invoke(it)
            }
            .onCreateAlbum {
                showCreatingAlbumPopup.invoke()
            }
            .build()
    }

    override fun addSongsActionStatus(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun failedToGetPlaylist() {

    }

    /**
     * Holds the first page's response; later pages append their songs into its songs_list, so it
     * serves as the single data source for both list builders.
     */
    internal var mData: SingerDetailInfoResponse.SingerInfoBean? = null
    /**
     * Runs once per fetched page. The first call, while mData is null, builds the page; any later
     * call treats data as a further page of songs.
     */
    override fun onDataReady(data: SingerDetailInfoResponse.SingerInfoBean, page: Int) {
        // Captures the page that just arrived, so after page 1 the next load requests page 2, and
        // after page 2 it requests page 3.
        mLoadMoreFunc = {
            mPresenter?.getInfo(intent.getStringExtra(ARG_ID), page + 1)
        }
        // A null check here is the only way the method tells the initial load from a load-more
        // result.
        if (mData == null) {
            mData = data
            val info = data.singer_info!!
            val url = info.head_img
            ImageLoader.network(url, findViewById(R.id.icon))
            findViewById<TextView>(R.id.name).text = info.singer_name
            // The counts shown come from the first response and are not updated when more songs
            // are appended.
            findViewById<TextView>(R.id.song_info).text = "${mData!!.compilation_count}个合辑，　${mData!!.songs_count}首曲目"
            findViewById<TextView>(R.id.compilation_title).text =
                Html.fromHtml(String.format(getString(R.string.compilation_info), mData!!.compilation_count))
            findViewById<TextView>(R.id.songs_title).text =
                Html.fromHtml(String.format(getString(R.string.songs_info), mData!!.songs_count))


            // With no compilations, the box and its title are hidden instead of building an empty
            // list.
            if (mData!!.compilations.size != 0) {
                // 专辑部分
                ListBuilder()
                    .simple()
                    .drawOn(findViewById(R.id.compilation_box))
                    .onLayout(R.layout.layout_compilation_item)
                    .onSize { mData!!.compilations.size }
                    .bindView {
                        // bindView looks up child views once and stores them in the item map under
                        // keys that bindData reads back.
                        with(it["root"] as View) {
                            it["cover"] = findViewById(R.id.cover)
                            it["title"] = findViewById(R.id.title)
                        }
                    }
                    .bindData {
                        with(it["root"] as View) {
                            val position = it["index"] as Int
                            ImageLoader.network(mData!!.compilations[position].songs_img, it["cover"] as ImageView)
                            (it["title"] as TextView).text = mData!!.compilations[position].songs_name

                            // The compilation's sid is passed to MixDetailActivity under the
                            // "albumId" key.
                            setOnClickListener {
                                val bundle = Bundle()
                                bundle.putString("albumId", mData!!.compilations[position].sid)
                                ActivityUtils.startActivity(bundle, MixDetailActivity::class.java)
                            }
                            // The outer edges get the wider inset (50dp on a pad, 16dp otherwise)
                            // and inner gaps get 8dp. With a single compilation, index 0 matches
                            // first, so its right padding is only 8dp.
                            if (position == 0) {
                                setPadding(
                                    UiUtil.dp2px(applicationContext, if (mPad) 50f else 16f).toInt(),
                                    UiUtil.dp2px(applicationContext, 20f).toInt(),
                                    UiUtil.dp2px(applicationContext, 8f).toInt(),
                                    0
                                )
                            } else {
                                if (position == mData!!.compilations.lastIndex) {
                                    setPadding(
                                        UiUtil.dp2px(applicationContext, 8f).toInt(),
                                        UiUtil.dp2px(applicationContext, 20f).toInt(),
                                        UiUtil.dp2px(applicationContext, if (mPad) 50f else 16f).toInt(),
                                        0
                                    )
                                } else {
                                    setPadding(
                                        UiUtil.dp2px(applicationContext, 8f).toInt(),
                                        UiUtil.dp2px(applicationContext, 20f).toInt(),
                                        UiUtil.dp2px(applicationContext, 8f).toInt(),
                                        0
                                    )
                                }
                            }
                        }
                    }
                    .build(true)
            } else {
                // Hides both the container and its heading so that no empty section shows.
                findViewById<FrameLayout>(R.id.compilation_box).visibility = View.GONE
                findViewById<TextView>(R.id.compilation_title).visibility = View.GONE
            }

            // Kept in a local first because the load-more callback may still be attached before
            // build().
            val builder = ListBuilder()
                .simple()
                .drawOn(findViewById(R.id.song_box))
                .onLayout(R.layout.layout_music_single_item_without_cover)
                .onSize { mData!!.songs_list.size }
                .bindView {
                    with(it["root"] as View) {
                        it["song_index"] = findViewById<View>(R.id.index)
                        it["name"] = findViewById<View>(R.id.name)
                        it["subname"] = findViewById<View>(R.id.subname)
                        it["more_btn"] = findViewById<View>(R.id.more_btn)
                        it["staff_btn"] = findViewById<View>(R.id.staff_btn)
                        it["divider"] = findViewById<View>(R.id.divider)
                        it["vip"] = findViewById<View>(R.id.vip)
                        it["ac"] = findViewById<View>(R.id.has_accompany)
                    }
                }
                .bindData {
                    // index is the zero-based row position and selects the entry in mData's
                    // songs_list.
                    val index = it["index"] as Int
                    val index_box = it["song_index"] as TextView
                    val name = it["name"] as TextView
                    name.text = mData!!.songs_list[index].list_name
                    val sub = it["subname"] as TextView
                    sub.text = UiUtil.getAuthorText(mData!!.songs_list[index].songs_name)
                    // Pads to two digits, so index 0 shows "01", index 8 shows "09" and index 9
                    // shows "10".
                    index_box.text =
                        if (index < 9) {
                            "0${index + 1}"
                        } else {
                            "${index + 1}"
                        }

                    val price = mData!!.songs_list[index]?.integral
                    val vip = it["vip"] as View
                    // The VIP badge shows only when integral parses as an integer above zero; for
                    // example "5" shows it, while "0", null or non-numeric text hides it.
                    if (price?.toIntOrNull() ?.let { it > 0 } == true) {
                        vip.visibility = View.VISIBLE
                    } else {
                        vip.visibility = View.GONE
                    }

                    val mini_ac = it["ac"] as View
                    mini_ac.visibility =
                        if (mData!!.songs_list[index].isAccompaniment_exist) View.VISIBLE else View.GONE

                    // The row divider is hidden only on the last song.
                    if (index == mData!!.songs_list.lastIndex) {
                        (it["divider"] as View).visibility = View.GONE
                    }

                    (it["more_btn"] as View).setOnClickListener {
                        // The menu popup is anchored to the tapped button and has no shadow
                        // background.
                        val builder = XPopup.Builder(this@SingerInfoActivity)
                            .hasShadowBg(false)
                            .atView(it)
                        builder
                            .asCustom(SongMoreDialog(this@SingerInfoActivity)
                                .setOnItemClickListener(object : SongMoreDialog.OnItemClickListener
                                {
                                    // Collecting posts the song's lid straight to addSongToList
                                    // with album id "0", without the login check used by the other
                                    // two actions.
                                    override fun onCollection() {
                                        val id = ArrayList<String>()
                                        val title = mData!!.songs_list[index]
                                        id.add(title.lid)
                                        addSongToList("0", id)
                                    }

                                    override fun onAddToSongList() {
                                        // An empty or missing mine_uid is treated as a guest, and
                                        // guests are routed to the login screen instead of the
                                        // action.
                                        val mine_uid = SPStaticUtils.getString("mine_uid")
                                        if (mine_uid.isNullOrEmpty()) {
                                            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                        } else {
                                            XPopup.Builder(this@SingerInfoActivity)
                                                .moveUpToKeyboard(false)
                                                .asCustom(AddToSongListDialog(this@SingerInfoActivity, mData!!.songs_list[index].lid))
                                                .show()
                                        }
                                    }

                                    override fun onPrintSong() {
                                        val mine_uid = SPStaticUtils.getString("mine_uid")
                                        if (mine_uid.isNullOrEmpty()) {
                                            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                        } else {
                                            // The printer screen receives the song's name, lid and
                                            // zip as string extras.
                                            ARouter.getInstance()
                                                .build("/app/PrinterActivity")
                                                .withString("name", mData!!.songs_list[index].list_name)
                                                .withString("id", mData!!.songs_list[index].lid)
                                                .withString("zip", mData!!.songs_list[index].zip)
                                                .navigation()
                                        }
                                    }

                                }))
                            .show()
                    }

                    (it["staff_btn"] as View).setOnClickListener {
                        // The staff button and a tap on the row open the play page with the same
                        // arguments.
                        val song = mData!!.songs_list[index]
                        PageUtil.gotoMusicPlayPage(it, song.lid, song.list_name, song.zip, "", song.integral)
                    }

                    (it["root"] as View).run {
                        // Both sides get 50dp on a pad and 16dp otherwise, and vertical padding is
                        // zero.
                        setPadding(
                            UiUtil.dp2px(applicationContext, if (mPad) 50f else 16f).toInt(),
                            0,
                            UiUtil.dp2px(applicationContext, if (mPad) 50f else 16f).toInt(),
                            0
                        )
                        setOnClickListener {
                            val song = mData!!.songs_list[index]
                            PageUtil.gotoMusicPlayPage(it, song.lid, song.list_name, song.zip, "", song.integral)
                        }
                    }
                }

            // Paging is enabled only when the first page has exactly 10 songs; any other count
            // leaves the list without load-more.
            if (mData!!.songs_list.size == 10) {
                builder.onLoadMoreCallback {
                    mLoadMoreFunc.invoke()
                }
            }

            // mLbController is assigned only here, so the append branch below relies on the first
            // page having taken this path.
            mLbController = builder.build()

        } else {
            // An empty or null page ends paging by turning off load-more; otherwise the new songs
            // are appended and the list is refreshed from index 0.
            if (data.songs_list.isNullOrEmpty()) {
                ToastUtils.showShort("没有更多数据")
                (mLbController.recyclerView() as XRecyclerView).setLoadingMoreEnabled(false)
            } else {
                mData!!.songs_list.addAll(data.songs_list)
                mLbController.refresh(0)
                (mLbController.recyclerView() as XRecyclerView).loadMoreComplete()
            }

        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun getPresenter(): SingerInfoActivityPresenter {
        return SingerInfoActivityPresenter(applicationContext)
    }

    override fun getLayout(): Int {
        return R.layout.activity_singer_info
    }

    /**
     * lateinit, because it is set only once the first page of data has arrived.
     */
    private lateinit var mLbController: ListBuilder.LbController

    /**
     * Called with the trimmed album name from the create-album popup; the second argument to
     * createAlbum is passed as null.
     */
    internal var mCreateAlbumActionFunc: (String) -> Unit = { name -> mPresenter?.createAlbum(name, null) }
    /**
     * Computed on first use, so the pad check runs once and the paddings in both lists reuse the
     * result.
     */
    internal val mPad: Boolean by lazy { AppUtils.isPad(applicationContext) }

    /**
     * The right toolbar button gets a listener that posts JumpToMineFragmentEvent. A view keeps
     * only one click listener, so enterQuKu replaces this one if it runs later.
     */
    override fun initView() {
        // 标题
        findViewById<TextView>(R.id.tb_title).text = "详情"
        //返回按钮
        findViewById<ImageView>(R.id.tb_back).setOnClickListener {
            finish()
        }
        //右边按钮
        findViewById<ImageView>(R.id.tb_right_btn).setImageResource(R.drawable.nav_btn_score_white)
        findViewById<ImageView>(R.id.tb_right_btn).setOnClickListener {
            RxBusTools.default?.post(EventMap.JumpToMineFragmentEvent())
        }
        // showCreatingAlbumPopup is a no-op until this call reassigns it.
        initCreatingAlbumPopup()
    }

    private var showCreatingAlbumPopup: () -> Unit = {

    }

    private var performAddingActionGetSongsId: (String) -> Unit = {

    }

    /**
     * The popup's buttons need the popup itself, and the show action needs to reach the input
     * field, so local vars are declared first and filled in once the view is attached. The
     * closures read them at call time.
     */
    private fun initCreatingAlbumPopup() {
        var popup: PopupBuilder? = null
        var clearInputField: () -> Unit = {}
        var hideKeyboard: () -> Unit = {}
        popup = PopupBuilder()
            .onLayout(R.layout.layout_popup_create_album)
            .onSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .onViewAttach { _, view ->
                val input = view.findViewById<EditText>(R.id.input)
                input.setOnClickListener { InputBoxUtils.showInputBox(it as EditText) }
                view.findViewById<TextView>(R.id.cancel).setOnClickListener { popup?.dismiss() }
                // The popup is dismissed before validation, so an empty or whitespace-only name
                // closes it and only shows a toast.
                view.findViewById<TextView>(R.id.confirm).setOnClickListener {
                    popup?.dismiss()
                    if (input.text.trim().isNotEmpty()) {
                        mCreateAlbumActionFunc.invoke(input.text.trim().toString())
                    } else {
                        ToastUtils.showShort("新曲单名称不能为空")
                    }
                }
                // These two closures are set only when the view attaches; before that, the empty
                // defaults make clearing and hiding do nothing.
                clearInputField = { input.setText("") }
                hideKeyboard = { InputBoxUtils.hideInputBox(input) }
            }
            .onDismiss {
                // Dismissal by any path also hides the soft keyboard for the input.
                LogUtil.error("onDismissed")
                hideKeyboard()
            }
            .dimBackground { dimBackground(it) }
            .build(this)

        // Each time the popup opens, the input is cleared first, so a previous name is not carried
        // over; the popup is centred over the song box.
        showCreatingAlbumPopup = {
            clearInputField()
            popup?.showCenter(findViewById<FrameLayout>(R.id.song_box))
        }
    }

    /**
     * Singer info is always requested from page 1, and the playlist is fetched only for a
     * logged-in user (non-empty mine_uid).
     */
    override fun initData() {
        // 如果是游客 那么就不调用下面的接口
        val mine_uid = SPStaticUtils.getString("mine_uid")
        mPresenter?.getInfo(intent.getStringExtra(ARG_ID), 1)
        if (!mine_uid.isNullOrEmpty()) {
            mPresenter?.getAlbumList()
        }
        enterQuKu()
    }

    /**
     * Points the right toolbar button at MainActivity with key_enter_where set to 1, replacing any
     * listener set on that button earlier.
     */
    private fun enterQuKu() {
        findViewById<ImageView>(R.id.tb_right_btn).setOnClickListener {
            ARouter.getInstance().build("/app/MainActivity").withInt("key_enter_where", 1).navigation()
        }
    }

    override fun onLoadFailed() {
    }

    /**
     * Empty until the first onDataReady call; each page then replaces it with a call for the
     * following page.
     */
    private var mLoadMoreFunc: () -> Unit = {}

    private val dp2px: (Int) -> Int = {
        UiUtil.dp2px(applicationContext, it).toInt()
    }

    /**
     * Posts the song ids to the given album and handles the response on the main thread.
     */
    internal fun addSongToList(albumId: String, songId: ArrayList<String>) {
        RetrofitManager.getInstance()
            .getApiService(QukuApiService::class.java)
            .addSongToList(albumId, songId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A true status shows a success toast; otherwise the server's error_msg is
                    // shown. The error callback below leaves stream errors without any feedback.
                    if (it?.body()?.status!!) {
                        ToastUtils.showShort("添加成功")
                    } else {
                        ToastUtils.showShort(it?.body()?.error_msg)
                    }
                },
                {
                }
            )
    }
}
