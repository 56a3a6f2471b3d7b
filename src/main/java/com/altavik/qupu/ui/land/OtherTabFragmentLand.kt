/*
 * Landscape fragment that shows one tab page, identified by the id passed in its arguments.
 * initData asks the presenter for that page's data. The fragment implements the view callbacks,
 * which all draw into the single "box" container of its layout: a loading view, an empty-state
 * view, or the full page. The full page has a compilation header with a horizontal list, a spacer,
 * a songs header, and song rows. Each song row's more button opens a popup that can collect the
 * song, add it to a song list, or open the printer page. The same page id is reused as a
 * navigation argument by both headers.
 */
package com.altavik.qupu.ui.land

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.utils.PageUtil
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.altavik.R
import com.altavik.base.ui.BaseFragment
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.quku.activity.MixDetailActivity
import com.altavik.qupu.model.response.OtherTabDataResponse
import com.altavik.qupu.ui.presenter.OtherTabFragmentPresenter
import com.altavik.qupu.ui.view.IOtherTabFragmentView
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupu.widget.ListBuilder
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fragment is the view side of the presenter pair given to BaseFragment; the fragment only renders
 * and navigates.
 */
class OtherTabFragmentLand(): BaseFragment<IOtherTabFragmentView, OtherTabFragmentPresenter>(), IOtherTabFragmentView {

    companion object {
        /**
         * Bundle key holding the page id that newInstance stores and initData, both header clicks
         * and nothing else read.
         */
        const val ARG_ID: String = "page_arg_id"

        /**
         * Preferred factory: the id travels in the arguments Bundle, so arguments!! reads in the
         * click handlers assume the fragment was built here.
         */
        fun newInstance(id: String): OtherTabFragmentLand {
            val args = Bundle().apply {
                putString(ARG_ID, id)
            }
            return OtherTabFragmentLand().apply {
                arguments = args
            }
        }
    }

    /**
     * Converts dp to whole pixels; context!! means it may only run while the fragment is attached,
     * which holds inside the builder callbacks it is used in.
     */
    val dp2px: (Int) -> Int = { dp: Int ->
        UiUtil.dp2px(context!!, dp).toInt()
    }

    /**
     * Appends the loading layout to "box" without clearing it; inflating with attachToRoot false
     * and then calling addView keeps the box's layout params on the child.
     */
    override fun showProgress() {
        view!!.findViewById<FrameLayout>(R.id.box)
            .addView(layoutInflater.inflate(R.layout.layout_refresh_loading, view!!.findViewById(R.id.box), false))
    }

    /**
     * Empties "box" entirely; since onDataReady draws into the same container, calling this after
     * the page is drawn would also remove the page.
     */
    override fun hideProgress() {
        view!!.findViewById<FrameLayout>(R.id.box)
            .removeAllViews()
    }

    /**
     * Each with() section takes a setup lambda that finds child views once and stores them in a
     * map by key, then a bind lambda that reads those keys and fills in data. A key missing from
     * setup therefore causes a cast failure in bind.
     */
    override fun onDataReady(
        compilationData: OtherTabDataResponse.Data.CompilationDataBean,
        songsData: OtherTabDataResponse.Data.SongsData
    ) {
        // 绘制布局
        GridBuilder()
            .multi()
            .drawOn(view!!.findViewById(R.id.box))
            .rowCount(2)
            .with(R.layout.layout_bar_title, 1, 2, {
                // The header gets 50dp left and 20dp vertical padding; "title" is cached so the
                // bind lambda below can set the compilation title.
                it["root"]?.apply {
                    setPadding(dp2px(50), dp2px(20), 0, dp2px(20))
                    it["title"] = findViewById<TextView>(R.id.title)
                }
            }) { map, i ->
                (map["title"] as TextView).text = compilationData.title
                // Tapping the header opens the more-albums screen with showType 0, the compilation
                // title and this page's id as albumListId.
                map["root"]?.setOnClickListener {
                    ARouter.getInstance().build("/song/MoreAlbumActivity")
                        .withInt("showType", 0).withString("title", compilationData.title)
                        .withString("albumListId", arguments!!.getString(ARG_ID))
                        .navigation()
                }
            }
            .with(R.layout.layout_divider, 1, 2, {}) { map, i -> }
            .with(R.layout.layout_box_container, 1, 2, {
                // The container is cached as "box" so the bind lambda can hand it to the nested
                // ListBuilder that draws the compilation items.
                it["box"] = it["root"]!!.findViewById(com.piano.lib.R.id.container)
            }) { map, i ->
                ListBuilder()
                    .simple()
                    .onLayout(R.layout.layout_compilation_item)
                    .onSize { compilationData.data.size }
                    .drawOn(map["box"] as FrameLayout)
                    .bindView { map ->
                        (map["root"] as View).apply {
                            // Per-item views are cached by key, mirroring the outer grid's
                            // setup/bind split.
                            map["cover"] = findViewById<View>(R.id.cover)
                            map["title"] = findViewById<View>(R.id.title)
                        }
                    }
                    .bindData { map ->
                        val index = map["index"] as Int
                        val root = map["root"] as View
                        ImageLoader.network(compilationData.data[index].songs_img, map["cover"] as ImageView)
                        (map["title"] as TextView).text = compilationData.data[index].songs_name
                        // Edge items get 44dp outside margins and 6dp between neighbours. With
                        // three items: item 0 gets 44 left and 6 right, item 1 gets 6 and 6, item
                        // 2 gets 6 left and 44 right. A single item gets 44 on both sides.
                        LinearLayout.LayoutParams(root.layoutParams)
                            .also {
                                it.leftMargin = dp2px(if (index == 0) 44 else 6)
                                it.rightMargin = dp2px(if (index == compilationData.data.lastIndex) 44 else 6)
                                it.topMargin = dp2px(20)
                                it.bottomMargin = dp2px(20)
                            }.apply(root::setLayoutParams)
                        // Tapping an item opens MixDetailActivity with the item's sid passed as
                        // albumId.
                        root.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putString("albumId", compilationData.data[index].sid)
                            ActivityUtils.startActivity(bundle, MixDetailActivity::class.java)
                        }
                    }.build(true)
            }
            .with(R.layout.layout_box_container, 1, 2, {
                // This second box container is used only as a 10dp spacer with the background
                // colour; it relies on layoutParams already existing after inflation.
                it["root"]?.apply {
                    layoutParams.height = (dp2px(10))
                    setBackgroundResource(R.color.background_color)
                }
            }) { map, i -> }
            .with(R.layout.layout_bar_title, 1, 2, {
                it["root"]?.apply {
                    setPadding(dp2px(50), dp2px(20), 0, dp2px(20))
                    it["title"] = findViewById<TextView>(R.id.title)
                    // Unlike the compilation header, this click listener is set in setup rather
                    // than bind. It opens the song list with this page's id as songsId and
                    // showPage 0.
                    setOnClickListener {
                        ARouter.getInstance().build("/song/SongListActivity")
                            .withString("songsId", arguments!!.getString(ARG_ID))
                            .withInt("showPage", 0)
                            .navigation()
                    }
                }
            }) { map, i ->
                (map["title"] as TextView).text = songsData.title
            }
            .with(R.layout.layout_divider, 1, 2, {}) { map, i -> }
            .with(R.layout.layout_music_single_item, songsData.data.size, 1, {
                    
                // Caches the nine row views used by the bind lambda; name comes from the piano
                // library's R, the others from the app's R.
                it["root"]?.apply {
                    it["thumbnail"] = findViewById(R.id.thumbnail)
                    it["name"] = findViewById(com.piano.lib.R.id.name)
                    it["subname"] = findViewById(R.id.subname)
                    it["views"] = findViewById(R.id.views)
                    it["likes"] = findViewById(R.id.likes)
                    it["staff"] = findViewById(R.id.staff)
                    it["ac"] = findViewById(R.id.has_accompany)
                    it["vip"] = findViewById(R.id.vip)
                    it["more_btn"] = findViewById(R.id.more_btn)
                }
            }) { map, index ->
                    
                map["root"]?.setOnClickListener {
                    // Tapping the row opens the play page with the song's lid, name and url,
                    // passing integral as the vip value.
                    var lid = songsData.data[index].lid
                    val list_name = songsData.data[index].list_name
                    val url = songsData.data[index].url
                    PageUtil.gotoMusicPlayPage(
                        it, lid, list_name, url,
                        vip = songsData.data[index].integral
                    )
                }
                ImageLoader.network(songsData.data[index].cover_plan, map["thumbnail"] as ImageView)
                (map["name"] as TextView).text = songsData.data[index].list_name
                (map["subname"] as TextView).text = UiUtil.getAuthorText(songsData.data[index].author)
                (map["views"] as TextView).text = songsData.data[index].bofang
                (map["likes"] as TextView).text = songsData.data[index].like_count
                // The staff view starts the same play-page navigation as tapping the whole row.
                map["staff"]?.setOnClickListener {
                    var lid = songsData.data[index].lid
                    val list_name = songsData.data[index].list_name
                    val url = songsData.data[index].url
                    PageUtil.gotoMusicPlayPage(
                        it, lid, list_name, url,
                        vip = songsData.data[index].integral
                    )
                }
                // The vip badge shows only when integral parses to a positive integer. For
                // example, "5" shows it, while "0", null or "abc" (which falls back to 0) hide it.
                if ((songsData.data[index].integral?.toIntOrNull() ?: 0) > 0) {
                    (map["vip"] as View).visibility = View.VISIBLE
                } else {
                    (map["vip"] as View).visibility = View.GONE
                }
                // Every row gets a 34dp left margin, but only odd indices get a 34dp right margin.
                // For example, index 0 gets 34 left and 0 right, and index 1 gets 34 and 34.
                map["root"]?.apply {
                    RelativeLayout.LayoutParams(layoutParams).also {
                        it.leftMargin = dp2px(34)
                        if (index % 2 == 1) {
                            it.rightMargin = dp2px(34)
                        } else {
                            it.rightMargin = dp2px(0)
                        }
                    }.apply(this::setLayoutParams)
                }



                ( map["more_btn"] as View).setOnClickListener { moreBtn ->
                    context?.let {context ->
                        XPopup.Builder(context).hasShadowBg(false).atView(moreBtn)
                            .asCustom(
                                SongMoreDialog(context)
                                    .setOnItemClickListener(object : SongMoreDialog.OnItemClickListener {
                                        // Collecting sends the single song id to addSongToList
                                        // with album id "0".
                                        override fun onCollection() {
                                            val arrayList = arrayListOf(songsData.data[index].lid)
                                            addSongToList("0", arrayList)
                                        }

                                        // A missing or empty "mine_uid" in shared preferences
                                        // sends the user to the login page instead of showing the
                                        // add-to-song-list dialog.
                                        override fun onAddToSongList() {
                                            if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
                                                ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                            } else {
                                                XPopup.Builder(context)
                                                    .moveUpToKeyboard(false)
                                                    .asCustom(
                                                        AddToSongListDialog(
                                                            context,
                                                            songsData.data[index].lid
                                                        )
                                                    )
                                                    .show()
                                            }
                                        }

                                        // After the same login check, this opens the printer page
                                        // with the song's name, lid as id, and url as zip.
                                        override fun onPrintSong() {
                                            if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
                                                ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                            } else {
                                                ARouter.getInstance().build("/app/PrinterActivity")
                                                    .withString("name", songsData.data[index].list_name)
                                                    .withString("id", songsData.data[index].lid)
                                                    .withString("zip", songsData.data[index].url)
                                                    .navigation()
                                            }
                                        }
                                    }))
                            .show()
                    }
                }
            }
            .build()
    }

    /**
     * Adds the empty-state view to "box" without removing what is already there.
     */
    override fun onLoadFailed() {
        view!!.findViewById<FrameLayout>(R.id.box)
            .addView(layoutInflater.inflate(R.layout.layout_refresh_nothing, view!!.findViewById(R.id.box), false))
    }

    /**
     * Builds the presenter from the current context; context!! requires the fragment to be
     * attached when BaseFragment asks for it.
     */
    override fun getPresenter(): OtherTabFragmentPresenter {
        return OtherTabFragmentPresenter(context!!)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_music_producer
    }

    /**
     * A fragment created without arguments passes a null id straight to getPageData.
     */
    override fun initData() {
        mPresenter?.getPageData(arguments?.getString(ARG_ID))
    }

    /**
     * Returns true to BaseFragment for bus events; no event handler appears in this class.
     */
    override fun hasBusEvent(): Boolean {
        return true
    }

    override fun initView() {}

    /**
     * Posts the song ids to the add-to-list endpoint and observes the response on the main thread
     * so the toasts can be shown.
     */
    private fun addSongToList(albumId: String, songId: ArrayList<String>) {
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .addSongToList(albumId, songId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.body()?.status!!) {
                    // Shows a fixed success toast when the body's status is true.
                    ToastUtils.showShort("添加成功")
                } else {
                    // Otherwise shows the server's error_msg; network errors go to the empty error
                    // consumer below and show nothing.
                    ToastUtils.showShort(response.body()?.error_msg)
                }
            }, {
            })
    }
}
