/*
 * Recommendation screen that fills a banner and a sectioned grid from one RecommendPageResponse.
 * getPresenter builds the presenter with the fragment's context, and initData asks it for data.
 * The IRecommendFragmentView callbacks then draw the results: onBannerReady fills R.id.banner_box
 * and onDataReady fills R.id.box. Binders created here get this fragment, which is how song
 * listeners reach addSongToList and the fragment's view. Both callbacks use view!! and context!!,
 * so they must run while the fragment is attached and its view exists.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.utils.BrowserUtil
import com.widget.VipTipDialog
import com.altavik.R
import com.altavik.base.ui.BaseFragment
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.bean.BannerBean
import com.altavik.qupu.model.response.RecommendPageResponse
import com.altavik.qupu.ui.activity.MoreSongActivity
import com.altavik.qupu.ui.presenter.RecommendFragmentPresenter
import com.altavik.qupu.ui.view.IRecommendFragmentView
import com.altavik.qupu.widget.Banner
import com.altavik.qupu.widget.GridBuilder
import io.reactivex.android.schedulers.AndroidSchedulers

class RecFragment : BaseFragment<IRecommendFragmentView, RecommendFragmentPresenter>(), IRecommendFragmentView {
    override fun onBannerReady(banners: List<BannerBean>) {
        // Builds one click lambda per banner; each captures its index and reads the banner's
        // fields only when tapped. With 3 banners, onClickList[1] handles banners[1].
        val onClickList: Array<() -> Unit> = Array(banners.size) {index->
            {
                // url_type is read when the banner is clicked
                when (banners[index].url_type) {
                    "0" -> {
                        // url_type "0" opens url in a browser, and "1" passes url as the album id.
                        // Any other value matches no branch, so the tap does nothing.
                        BrowserUtil.openBrowser(
                            context!!,
                            banners[index].url
                        )
                    }
                    "1" -> {
                        ARouter.getInstance().build("/app/AlbumDetailActivity")
                            .withString("albumId", banners[index].url)
                            .navigation()
                    }
                    "2" -> {
                        // The player opens when integral equals "0" or the stored "mine_key_vip"
                        // flag is true; otherwise a VipTipDialog is built.
                        if (banners[index].integral == "0" || SPStaticUtils.getBoolean("mine_key_vip")) {
                            ARouter.getInstance().build("/app/PlayPianoActivity1")
                                .withString("lid", banners[index].lid)
                                .withString("url", banners[index].zip)
                                .withString("title", "曲谱")
                                .navigation()
                        } else {
                            VipTipDialog.Builder(context).build()
                        }
                    }
                }
            }
        }
        // Each banner's phone field supplies its image, spread as a vararg in the same order as
        // onClickList so image i pairs with click handler i.
        Banner(
            R.drawable.point,
            *banners.map {
                it.phone
            }.toTypedArray(),
            onClickList = onClickList
        ).build(view!!.findViewById<FrameLayout>(R.id.banner_box).also {
            // The frame's height is set to 160dp, converted to pixels, before the banner is built
            // into it.
            it.layoutParams.height = UiUtil.dp2px(context!!, 160f).toInt()
        })
    }
    override fun onDataReady(data: RecommendPageResponse.RecommendData) {
        // Sections are added in call order: newest-songs header, newest songs, album header, hot
        // compilations, video header, videos, the more-recommend title and more songs. Each list
        // section's item count is the size of its list in data.
        GridBuilder().multi()
            .drawOn(view!!.findViewById<FrameLayout>(R.id.box))
            .rowCount(3)
            .with(R.layout.layout_bar_title,1,3, RecHeaderTitleMapping, {view,index->
                (view["title"] as TextView).text = "最新曲目"
                (view["root"] as View).setOnClickListener {
                    // The header's root view opens MoreSongActivity with the arguments "1" and
                    // "3".
                    this.startActivity(MoreSongActivity.makeIntent(this.context!!,"1","3"))
                }
            })
            .with(R.layout.layout_music_single_item, data.newest_songs.size,3, NewestSongMapping, NewestSongBinder(this,data))
            .with(R.layout.layout_bar_title,1,3, RecAlbumHeaderMapping, RecAlbumHeaderBinder)
            .with(R.layout.layout_compilation_item, data.hot_compilations.size, 1,RecAlbumItemMapping, HotCompilationBinder(this,data))
            .with(R.layout.layout_bar_title,1,3, RecVideoHeaderMapping, RecVideoHeaderBinder)
            .with(R.layout.layout_video_single_item, data.more_recommend_video.size,3, MoreRecommendVideoMapping, MoreRecommendVideoBinder(this,data))
            .with(R.layout.layout_bar_title,1,3, MoreRecommendTitleMapping, MoreRecommendTitleBinder(this,data))
            .with(R.layout.layout_music_single_item, data.more_recommend_songs.size,3, RecSongItemMapping, RecSongBinder(this,data))
            .build()
    }
    /**
     * context!! requires the presenter to be created while the fragment is attached.
     */
    override fun getPresenter(): RecommendFragmentPresenter = RecommendFragmentPresenter(this.context!!)
    override fun getLayout(): Int = R.layout.fragment_recommend

    override fun initView() {
    }

    override fun onLoadFailed() {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun initData() {
        // The safe call skips the request if no presenter has been set.
        mPresenter?.getData()
    }

    //在这里添加音乐
    fun addSongToList(albumId:String,songId:ArrayList<String>){
        // Results are observed on the main thread so the toasts run on the UI thread. The error
        // callback is empty, so a failed request shows nothing.
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java).addSongToList(albumId,songId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A true status shows the success toast; otherwise the server's error_msg is
                // shown.
                if (it?.body()?.status!!){
                    ToastUtils.showShort("添加成功")
                }else{
                    ToastUtils.showShort(it?.body()?.error_msg)
                }
            },{})
    }
}
