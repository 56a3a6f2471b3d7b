/*
 * Shows one tab page: a compilation section and a song list section, drawn into the `box`
 * container once page data arrives. `newInstance` stores the tab id in the arguments, and
 * `initData` passes that id to the presenter. `showProgress`, `hideProgress`, `onDataReady` and
 * `onLoadFailed` are the view callbacks and all of them work on the same `box`. `onDataReady`
 * hands `GridBuilder` four blocks, each with a setup lambda that caches child views in a map by
 * key and a bind lambda that fills them by item index. Taps open other pages through ARouter,
 * `ActivityUtils` or `PageUtil`, or open a popup menu whose collect action posts through
 * `addSongToList`.
 */
package com.altavik.qupu.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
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

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_music_producer.*

class OtherTabFragment : BaseFragment<IOtherTabFragmentView, OtherTabFragmentPresenter>(),
    IOtherTabFragmentView {
    // The factory is the only place `ARG_ID` is written, and the title-bar taps read it back with
    // `arguments!!`, so a fragment must get its arguments here before those taps can work.
    companion object {
        const val ARG_ID = "page_arg_id"
        fun newInstance(id: String): OtherTabFragment {
            val bundle = Bundle()
            bundle.putString(ARG_ID, id)
            val fragment = OtherTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Nothing is set up here, because every visible view is inflated later into `box`.
    override fun initView() {
    }

    // The loading layout is inflated with `box` as parent for layout params but not attached, then
    // added explicitly.
    override fun showProgress() {
        box.addView(
            layoutInflater.inflate(
                R.layout.layout_refresh_loading,
                box,
                false
            )
        )
    }

    // Removes every child of `box`, not only the loading view, so calling it after `onDataReady`
    // or `onLoadFailed` would also clear their content.
    override fun hideProgress() {
        box.removeAllViews()
    }

    // Builds the page as four blocks in order: compilation title bar, compilation items, songs
    // title bar, song rows; an item count of `data.size` keeps each bind index inside its list.
    override fun onDataReady(
        compilationData: OtherTabDataResponse.Data.CompilationDataBean,
        songsData: OtherTabDataResponse.Data.SongsData
    ) {
        // Passed to `rowCount` for the whole grid.
        val totalRow = 3
        GridBuilder().multi().drawOn(box).rowCount(totalRow)
            .with(R.layout.layout_bar_title, 1, 3, {
                //配置
                val mRoot = it["root"]
                // The setup lambda receives the map with the inflated view under "root" and adds
                // the children that the bind lambda will look up by key.
                if (mRoot != null) {
                    it["title"] = mRoot.findViewById<View>(R.id.title)
                }
            }, { viewMap, _ ->
                val mTitle = viewMap!!["title"] as TextView
                // This title bar has one item, so the bind index is ignored.
                mTitle.text = compilationData.title

                // Tapping the bar opens the album list page with showType 0 and this tab's id as
                // `albumListId`.
                viewMap["root"]?.setOnClickListener {
                    ARouter.getInstance()
                        .build("/song/MoreAlbumActivity")
                        .withInt("showType", 0)
                        .withString("title", compilationData.title)
                        .withString("albumListId", arguments!!.getString(ARG_ID))
                        .navigation()
                }

            })
            .with(
                R.layout.layout_compilation_item,
                compilationData.data.size,
                1,
                {
                    //配置
                    val mRoot = it["root"]
                    // Caches cover and title so binding does not repeat `findViewById` for each
                    // item.
                    if (mRoot != null) {
                        val mCover = mRoot.findViewById<View>(R.id.cover)
                        it["cover"] = mCover
                        val mTitle = mRoot.findViewById<View>(R.id.title)
                        it["title"] = mTitle
                    }

                }, { viewMap, index ->
                    val mRoot = viewMap!!["root"]
                    // Index i reads `compilationData.data[i]` for both the image URL and the name.
                    val ivCover = viewMap["cover"] as ImageView
                    ImageLoader.network(compilationData.data[index].songs_img, ivCover)
                    val mTitle = viewMap["title"] as TextView
                    mTitle.text = compilationData.data[index].songs_name
                    // With no root view the item still shows cover and title but gets no tap
                    // handler and no margins.
                    if (mRoot != null) {
                        mRoot.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putString("albumId", compilationData.data[index].sid)
                            ActivityUtils.startActivity(bundle, MixDetailActivity::class.java)
                        }

                        // Copies the existing params into `LinearLayout.LayoutParams` and adds 4dp
                        // on each side, so two neighbouring items end up 8dp apart.
                        mRoot.layoutParams = LinearLayout.LayoutParams(mRoot.layoutParams).apply {
                            leftMargin = ConvertUtils.dp2px(4f)
                            rightMargin = ConvertUtils.dp2px(4f)
                        }
                    }
                })
            .with(R.layout.layout_bar_title, 1, 3, {
                //配置
                val mRoot = it["root"]
                if (mRoot != null) {
                    val mTitle = mRoot.findViewById<View>(R.id.title)
                    it["title"] = mTitle
                    // Unlike the first bar, the tap is attached during setup, since it needs no
                    // item index.
                    mRoot.setOnClickListener {
                        ARouter.getInstance().build("/song/SongListActivity")
                            .withString("songsId", arguments!!.getString(ARG_ID))
                            .withInt("showPage", 0)
                            .navigation()
                    }
                }

            }, { viewMap, _ ->
                val mTitle = viewMap!!["title"] as TextView
                mTitle.text = songsData.title
            })
            .with(R.layout.layout_music_single_item, songsData.data.size, 3, {
                //配置
                val mRoot = it["root"]
                // Each song row caches nine child views under keys; the bind lambda casts them to
                // `ImageView`, `TextView` or `View`.
                if (mRoot != null) {
                    val mThumb = mRoot.findViewById<View>(R.id.thumbnail)
                    it["thumbnail"] = mThumb
                    val mName = mRoot.findViewById<View>(com.piano.lib.R.id.name)
                    it["name"] = mName
                    val mSubName = mRoot.findViewById<View>(R.id.subname)
                    it["subname"] = mSubName

                    val mViewCount = mRoot.findViewById<View>(R.id.views)
                    it["views"] = mViewCount
                    val mLikesCount = mRoot.findViewById<View>(R.id.likes)
                    it["likes"] = mLikesCount

                    val mStaff = mRoot.findViewById<View>(R.id.staff)
                    it["staff"] = mStaff

                    val hasAccompany = mRoot.findViewById<View>(com.aib.modulequku.R.id.has_accompany)
                    it["ac"] = hasAccompany

                    val isVip = mRoot.findViewById<View>(R.id.vip_card)
                    it["vip"] = isVip

                    val more = mRoot.findViewById<View>(R.id.img_more)
                    it["more_btn"] = more
                }
            }, { viewMap, index ->
                val mRoot = viewMap!!["root"]
                if (mRoot != null) {
                    // Tapping the row opens the play page with the song's lid, name, url and its
                    // `integral` value as `vip`.
                    mRoot.setOnClickListener {
                        PageUtil.gotoMusicPlayPage(
                            it,
                            songsData.data[index].lid,
                            songsData.data[index].list_name,
                            songsData.data[index].url,
                            vip = songsData.data[index].integral
                        )
                    }
                }
                val ivThumbView = viewMap["thumbnail"] as ImageView
                ImageLoader.network(songsData.data[index].cover_plan, ivThumbView)
                val mNameView = viewMap["name"] as TextView
                mNameView.text = songsData.data[index].list_name
                val mSubNameView = viewMap["subname"] as TextView
                mSubNameView.text = UiUtil.getAuthorText(songsData.data[index].author)
                val mViewCount = viewMap["views"] as TextView
                mViewCount.text = songsData.data[index].bofang
                val mLikeCount = viewMap["likes"] as TextView
                mLikeCount.text = songsData.data[index].like_count

                // Elvis binds tighter than `>`, so this reads as (number or 0) > 0: "5" shows the
                // VIP card, while null, "0" or non-numeric text such as "abc" hide it.
                if (songsData.data[index].integral?.toIntOrNull() ?: 0 > 0) {
                    (viewMap["vip"] as View).visibility = View.VISIBLE
                } else {
                    (viewMap["vip"] as View).visibility = View.GONE
                }
                // The staff view opens the same play page as the row tap, with the same arguments.
                if (viewMap["staff"] != null) {
                    viewMap["staff"]!!.setOnClickListener {
                        PageUtil.gotoMusicPlayPage(
                            it,
                            songsData.data[index].lid,
                            songsData.data[index].list_name,
                            songsData.data[index].url,
                            vip = songsData.data[index].integral
                        )
                    }
                }
                // The menu is only shown while `context` is non-null; it is anchored at the tapped
                // button, without a shadow background.
                val more = viewMap["more_btn"] as View
                more.setOnClickListener {view ->
                    context?.let { context ->
                        XPopup.Builder(context)
                            .hasShadowBg(false)
                            .atView(view)
                            .asCustom(
                                SongMoreDialog(context)
                                    .setOnItemClickListener(object :
                                        SongMoreDialog.OnItemClickListener {
                                        // Collecting sends album id "0" with a one-element list
                                        // holding this song's lid.
                                        override fun onCollection() {
                                            val songList = ArrayList<String>()
                                            songList.add(songsData.data[index].lid)
                                            addSongToList("0", songList)
                                        }

                                        override fun onAddToSongList() {
                                            // A missing or empty stored `mine_uid` counts as not
                                            // logged in and opens the login page instead of the
                                            // dialog.
                                            val uid: String? =
                                                SPStaticUtils.getString("mine_uid")
                                            if (uid.isNullOrEmpty()) {
                                                ARouter.getInstance()
                                                    .build("/app/LoginTouristActivity")
                                                    .navigation()
                                            } else {
                                                XPopup.Builder(context)
                                                    .moveUpToKeyboard(false)
                                                    .asCustom(
                                                        AddToSongListDialog(
                                                            context,
                                                            songsData.data[index].lid
                                                        ) as BasePopupView
                                                    ).show()
                                            }
                                        }

                                        override fun onPrintSong() {
                                            val uid: String? =
                                                SPStaticUtils.getString("mine_uid")
                                            // Printing has the same login check, then passes the
                                            // song's name, lid and url as `zip` to the printer
                                            // page.
                                            if (uid.isNullOrEmpty()) {
                                                ARouter.getInstance()
                                                    .build("/app/LoginTouristActivity")
                                                    .navigation()
                                            } else {
                                                ARouter.getInstance()
                                                    .build("/app/PrinterActivity")
                                                    .withString("name", songsData.data[index].list_name)
                                                    .withString("id", songsData.data[index].lid)
                                                    .withString("zip", songsData.data[index].url)
                                                    .navigation()
                                            }
                                        }
                                    })
                            )
                            .show()
                    }
                }
            })
            .build()
    }

    // Posts the song ids to the given album; the result is observed on the main thread so the
    // toast can be shown from the callback.
    fun addSongToList(albumId: String, songId: ArrayList<String>) {
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .addSongToList(albumId, songId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The body's `status` flag decides between the success toast and the server's
                // `error_msg`.
                if (it?.body()?.status!!) {
                    ToastUtils.showShort("添加成功")
                } else {
                    ToastUtils.showShort(it?.body()?.error_msg)
                }
            }, {
            })
    }

    // The empty-state layout is added next to whatever `box` already holds; `box` is not cleared
    // first.
    override fun onLoadFailed() {
        box.addView(
            layoutInflater.inflate(
                R.layout.layout_refresh_nothing,
                box,
                false
            )
        )
    }

    // Needs the fragment to be attached, because the context is read with `!!`.
    override fun getPresenter(): OtherTabFragmentPresenter {
        return OtherTabFragmentPresenter(context!!)
    }

    override fun getLayout() = R.layout.fragment_music_producer

    override fun hasBusEvent() = true

    // The tab id can be null here when no arguments were set, and it is passed on unchanged.
    override fun initData() {
        mPresenter?.getPageData(arguments?.getString(ARG_ID))
    }

}
