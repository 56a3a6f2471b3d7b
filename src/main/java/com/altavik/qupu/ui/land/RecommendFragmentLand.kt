/*
 * Shows a landscape recommendation page built from two view callbacks. initData asks the presenter
 * for data, onBannerReady turns the banner list into a clickable carousel inside banner_box, and
 * onDataReady fills the box layout with a sequence of titled sections. Both callbacks look views
 * up through requireView(), so they only work while the fragment's view exists. addSongToList
 * sends songs to the API separately and reports the result with a toast.
 */
package com.altavik.qupu.ui.land

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.utils.BrowserUtil
import com.widget.VipTipDialog
import com.altavik.R
import com.altavik.home.HomeIndexFragment.ZoomOutPageTransformer
import com.altavik.base.ui.BaseFragment
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.bean.BannerBean
import com.altavik.qupu.model.response.RecommendPageResponse
import com.altavik.qupu.ui.presenter.RecommendFragmentPresenter
import com.altavik.qupu.ui.view.IRecommendFragmentView
import com.altavik.qupu.widget.Banner
import com.altavik.qupu.widget.GridBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class RecommendFragmentLand : BaseFragment<IRecommendFragmentView, RecommendFragmentPresenter>(), IRecommendFragmentView {


    override fun getLayout(): Int {
        return R.layout.fragment_recommend
    }

    /**
     * Converts dp to whole pixels through UiUtil, cutting off the fraction; because of context!!
     * it throws if the fragment is not attached.
     */
    val dp2px: (Int) -> Int = { dp: Int -> UiUtil.dp2px(context!!, dp.toFloat()).toInt() }

    override fun initView() {

    }

    override fun onBannerReady(banners: List<BannerBean>) {
        // Creates one click action per banner, indexed the same as the image array given to Banner
        // below, so banner i runs funcs[i].
        val funcs: Array<() -> Unit> = Array(banners.size) {
            {
                // A url_type of "0" opens url in a browser, "1" routes to the album screen with
                // url as albumId, and "2" goes to the player; any other value makes the click do
                // nothing.
                when(banners[it].url_type){
                    "0" -> {
                        BrowserUtil.openBrowser(context!!,banners[it].url)
                    }
                    "1" -> {
                        ARouter.getInstance().build("/app/AlbumDetailActivity")
                            .withString("albumId", banners[it].url)
                            .navigation()
                    }
                    "2" -> {
                        // A paid item (integral not "0") without the stored "mine_key_vip" flag
                        // builds the VIP tip dialog; the rest open the player.
                        if(banners[it].integral != "0" && !SPStaticUtils.getBoolean("mine_key_vip"))
                            VipTipDialog.Builder(context).build()
                        else {
                            // The player gets the banner's lid, its zip value under the "url" key,
                            // and a fixed title string.
                            ARouter.getInstance().build("/app/PlayPianoActivity1")
                                .withString("lid", banners[it].lid)
                                .withString("url", banners[it].zip)
                                .withString("title", "曲谱")
                                .navigation()
                        }
                    }
                }
            }
        }
        // Each banner's ipad value is spread as a vararg in list order, which keeps it aligned
        // with funcs.
        val banner = object: Banner(R.drawable.point2, *Array(banners.size) { banners[it].ipad }, onClickList = funcs){
            // Returns one fifth of the given height, so h = 1000 gives 200.
            override fun height(h: Int) = h / 5

            // Returns one eighth of the given height, so a height of 200 gives 25.
            override fun pointBottom(height: Int) = height / 8
            override fun extendViewPager(context: Context): ViewPager {
                val viewPager = ViewPager(context)
                viewPager.setPageTransformer(true, ZoomOutPageTransformer())

                val v = requireView().findViewById<FrameLayout>(R.id.box)
                // Side padding is 3/20 of the box width, so a 1200 px box gives 180 px on each
                // side; if box has not been laid out yet, its width is 0 and there is no padding.
                val x = v.width * 3 / 20
                viewPager.setPadding(x, UiUtil.dp2px(context, 12f).toInt(), x, UiUtil.dp2px(context, 32f).toInt())
                // With clipToPadding off and a negative page margin, neighbouring pages overlap by
                // 200 px and stay visible in the padding area, and offscreenPageLimit 3 keeps them
                // created.
                viewPager.clipToPadding = false
                viewPager.offscreenPageLimit = 3
                viewPager.pageMargin = -200
                return viewPager
            }

            override fun firstIndex(): Int {
                return 1
            }
        }
        // These layout params are changed before banner.build runs, so the new height is in place
        // when the banner is attached.
        val params = requireView().findViewById<FrameLayout>(R.id.banner_box).layoutParams

        requireView().findViewById<FrameLayout>(R.id.banner_box).setPadding(dp2px(50),0,dp2px(50),dp2px(20))

        // The banner area is 40% of the screen height, so a 2000 px display gives 800 px.
        params.height = resources.displayMetrics.heightPixels * 4/10
        banner.build(requireView().findViewById(R.id.banner_box))
    }

    override fun onDataReady(data: RecommendPageResponse.RecommendData) {

        // Sections are added in display order: a title, a divider, the items and then a spacer,
        // repeated for newest songs, albums, videos and more recommendations, and build() runs
        // last. Item counts come from the list sizes, so an empty list adds no items for that
        // section.
        GridBuilder().multi().drawOn(requireView().findViewById<FrameLayout>(R.id.box)).rowCount(2).apply {
            with(R.layout.layout_bar_title, 1, 2, {
                // The views map must already hold "root"; the title view is stored under "title"
                // for the binder to use.
                val root = it["root"]!!
                root.setPadding(dp2px(50), dp2px(20), 0, dp2px(20))
                it["title"] = root.findViewById<TextView>(R.id.title)
            }, NewestSongTitleBinder(this@RecommendFragmentLand, data))
            with(R.layout.layout_divider, 1, 2, { }, { _, _ -> })

            with(R.layout.layout_music_single_item, data.newest_songs.size, 1, RecommendFragmentLandSongItemViewsMap, RecommendSongBinder(this@RecommendFragmentLand, data))

            // spacer between sections
            with(R.layout.layout_box_container, 1, 2, {
                // The spacer is sized to 10 dp with the background colour, and the ?.let skips
                // this when there is no "root" entry.
                it["root"]?.let { root ->
                    root.layoutParams.height = dp2px(10)
                    root.setBackgroundResource(R.color.background_color)
                }
            }, { _, _ -> })

            with(R.layout.layout_bar_title, 1, 2, {
                val root = it["root"]!!
                root.setPadding(dp2px(50), dp2px(20), 0, dp2px(20))
                it["title"] = root.findViewById<TextView>(R.id.title)
            }, RecommendFragmentLandAlbumTitleBinder)
            with(R.layout.layout_divider, 1, 2, { }, { _, _ -> })

            with(R.layout.layout_box_container, 1, 2, RecommendFragmentLandBoxViewsMap, RecommendFragmentLandBindCompilationBox(this@RecommendFragmentLand, data))

            with(R.layout.layout_box_container, 1, 2, {
                it["root"]?.let { root ->
                    root.layoutParams.height = dp2px(10)
                    root.setBackgroundResource(R.color.background_color)
                }
            }, { _, _ -> })

            with(R.layout.layout_bar_title, 1, 2, {
                val root = it["root"]!!
                root.setPadding(dp2px(50), dp2px(20), 0, dp2px(20))
                it["title"] = root.findViewById<TextView>(R.id.title)
            }, RecommendFragmentLandVideoTitleBinder)

            with(R.layout.layout_divider, 1, 2, { }, { _, _ -> })

            with(R.layout.layout_video_single_item, data.more_recommend_video.size, 1, RecommendFragmentLandVideoItemViewsMap, RecommendFragmentLandBindVideoItem(this@RecommendFragmentLand, data))

            with(R.layout.layout_box_container, 1, 2, {
                it["root"]?.let { root ->
                    root.layoutParams.height = dp2px(10)
                    root.setBackgroundResource(R.color.background_color)
                }
            }, { _, _ -> })

            with(R.layout.layout_bar_title, 1, 2, {
                val root = it["root"]!!
                root.setPadding(dp2px(50), dp2px(20), 0, dp2px(20))
                it["title"] = root.findViewById<TextView>(R.id.title)
            }, MoreRecommendBinder(this@RecommendFragmentLand, data))

            with(R.layout.layout_divider, 1, 2, { }, { _, _ -> })

            with(R.layout.layout_music_single_item, data.more_recommend_songs.size, 1, RecommendFragmentLandSongItemViewsMap, SongItemBinder(this@RecommendFragmentLand, data))

            build()
        }
    }

    override fun initData() {
        // If there is no presenter, no request is made.
        mPresenter?.getData()
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun onLoadFailed() {

    }

    /**
     * Builds the presenter from the attached context; context!! throws if the fragment is
     * detached.
     */
    override fun getPresenter() = RecommendFragmentPresenter(context!!)

    /**
     * Adds the given song IDs to the album. The result is observed on the main thread so the toast
     * can be shown: a true status shows a success message, otherwise the body's error_msg is
     * shown. The error callback is empty, so a failed request shows nothing.
     */
    fun addSongToList(albumId: String,songId: ArrayList<String>){
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .addSongToList(albumId,songId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.body()?.status!!)
                    ToastUtils.showShort("添加成功")
                else
                    ToastUtils.showShort(it.body()?.error_msg)
            },{

            })
    }

}
