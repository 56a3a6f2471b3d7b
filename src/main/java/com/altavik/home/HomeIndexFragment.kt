/*
 * Builds the home screen: it shows a loading view, runs a banner request and a home-module
 * request, and draws a multi-section list only after both succeed; a failure shows a retry panel
 * instead. Headlines in the header rotate between two stacked layouts on a 3-second timer. The
 * timer's cancel action is kept in timerTaskCancelEvent, which runs on every reload and when the
 * view is destroyed. Song taps send the user to login, a VIP dialog or the play page, depending on
 * stored account state.
 */
package com.altavik.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.entity.BannerBean
import com.entity.BaseEntity
import com.entity.HomeModule2
import com.altavik.utils.Response
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.utils.PreferenceUtil
import com.widget.TimeSelectPopuWin
import com.altavik.R
import com.altavik.base.fragment.BaseOldFragment
import com.altavik.mine.vip.MyVipActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.RefreshBind
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer

class HomeIndexFragment : BaseOldFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.page_loading, container, false)?:View(context)
        updateIndex(view)
        return view
    }

    /**
     * Actions that stop a running headline timer. updateIndex runs them and then clears the list,
     * so a refresh never leaves two timers ticking.
     */
    private val timerTaskCancelEvent = ArrayList<()->Unit>()

    /**
     * True while no headline timer is running. showNews starts a timer only when this is true, and
     * the cancel action sets it back to true.
     */
    private var showNewsFirst = true

    /**
     * Resets the page to its loading state and fires both requests. Each call makes a new counter
     * and new data holders, so results from an earlier call never mix with this one.
     */
    private fun updateIndex(root:View){
        if (isDetached){
            return
        }
        timerTaskCancelEvent.forEach {
            it()
        }
        timerTaskCancelEvent.clear()
        var successCount = 0
        val bannerData:ArrayList<BannerBean> = arrayListOf()
        var homeData = HomeModule2()
        // both requests must finish before the page is drawn
        fun trigger(){
            // The banner success takes the count to 1 and nothing is drawn yet; the module success
            // takes it to 2 and showView runs. If either request fails the count never reaches 2,
            // and the retry panel stays until the user reloads.
            when(++successCount){
                2->showView(bannerData, homeData, root)
            }
        }
        val retry = root.findViewById<View>(R.id.retry)
        val retryTip = root.findViewById<TextView>(R.id.retryTip)
        val loadingView = root.findViewById<View>(R.id.loading)
        val container = root.findViewById<FrameLayout>(com.piano.lib.R.id.container)
        loadingView.visibility = View.VISIBLE
        retry.visibility = View.GONE
        // Host or socket-timeout failures get a generic network message. Any other failure shows
        // its raw message, which includes server error text passed through onError.
        fun doError(it:Throwable){
            val msg = it.message
            if (msg != null && (msg.contains("HOST") || msg.contains("SocketTimeoutException"))){
                retryTip.text = "加载失败，请检查设备网络"
            }else{
                retryTip.text = msg
            }
            loadingView.visibility = View.GONE
            container.visibility = View.GONE
            retry.visibility = View.VISIBLE
        }
        // Retry reuses the same root view, so the same loading, retry and container views are
        // toggled again.
        root.findViewById<View>(R.id.retryBtn).setOnClickListener {
            updateIndex(root)
        }
        // No subscribeOn is applied here, unlike the module request below; results are still
        // observed on the main thread, where trigger and doError touch views.
        HttpUtil.getInstance().newInstence().banner("Index","banner","false")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<BaseEntity<List<BannerBean>>>{
                    override fun onComplete() {
                    }
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(t: BaseEntity<List<BannerBean>>) {
                        // A false status is turned into onError with the server message, so server
                        // rejections follow the same retry path as network errors.
                        if (t.status!!){
                            // Null data adds nothing, so an empty banner list still counts as a
                            // success.
                            bannerData.addAll(t.data?: arrayListOf())
                            trigger()
                        }else{
                            onError(Throwable(t.error_msg))
                        }
                    }
                    override fun onError(e: Throwable) {
                        doError(e)
                    }

                })
        HttpUtil.getInstance().newInstence().four_modules2("Index","four_modules","2","false")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object :Observer<Response<HomeModule2>>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Response<HomeModule2>) {
                        if (t.status){
                            // Missing data falls back to an empty HomeModule2 so drawing can
                            // still go ahead.
                            homeData = t.data?: HomeModule2()
                            trigger()
                        }else{
                            onError(Throwable(t.error_msg))
                        }
                    }

                    override fun onError(e: Throwable) {
                        doError(e)
                    }

                })
    }
    /**
     * Clears the container and adds sections in a fixed order: the header with banner and
     * headlines, then newest songs, hot songs and videos. Each of the last three is added only
     * when its list is non-empty. Pull-to-refresh on the built list calls updateIndex again.
     */
    internal fun showView(bannerData: List<BannerBean>, homeData: HomeModule2, root:View){
        val container = root.findViewById<FrameLayout>(com.piano.lib.R.id.container)
        container.removeAllViews()
        val loading = root.findViewById<View>(R.id.loading)
        ListBuilder().multi()
                .drawOn(container).apply {
                    val bannerUrls = Array(bannerData.size){
                        bannerData[it].url
                    }
                    val banner = HomeBanner(container,bannerData,bannerUrls,
                            R.drawable.point2,bannerData.toMutableList(),bannerUrls)
                    this.with(R.layout.item_home_header, IndexNewsHeaderSize, NewsViewBind(this@HomeIndexFragment)) { holder ->
                        val bannerRoot = holder["banner"] as FrameLayout
                        // The banner gets 40% of the screen height; on a 2000 px tall screen that
                        // is 800 px.
                        bannerRoot.layoutParams.height = 4*resources.displayMetrics.heightPixels/10
                        // The old banner is destroyed and the frame emptied before building, so
                        // every header bind starts from an empty bannerRoot.
                        banner.onDestroy()
                        bannerRoot.removeAllViews()
                        banner.build(bannerRoot)
                        val newsViews = holder["newsViews"] as FrameLayout
                        showNews(newsViews,homeData.headlines!!)
                    }
                    // The login check comes first (an empty stored uid means tourist), then VIP.
                    // For example, vip=1 with isVip false opens the dialog, while vip=0 goes
                    // straight to play. Note that zip is passed under the "url" key and url under
                    // "music_url".
                    val openMusicPlayPage: (String,String,String,String,Int)->Unit = just@{lid,title,zip,url,vip->
                        val isTourist = SPStaticUtils.getString("mine_uid").isNullOrEmpty()
                        val needVip = vip>0 && !PreferenceUtil.getBoolean("isVip",false)
                        if (isTourist){
                            val arouter = ARouter.getInstance()
                                    .build("/app/LoginTouristActivity")
                            arouter.navigation()
                        }else if (needVip){
                            showVipDialog(root)
                        }else{
                            val arouter = ARouter.getInstance()
                                    .build("/app/PlayPianoActivity1")
                                    .withString("lid",lid)
                                    .withString("title",title)
                                    .withString("url",zip)
                                    .withString("music_url",url)
                            arouter.navigation()
                        }
                    }
                    if (!homeData.newest_songs.isNullOrEmpty()){
                        this.with(R.layout.item_home_title,SingleItemSize,MoreTitleBind,LatestTitleBind)
                        this.with(R.layout.item_home_new_music,NewestSongsSize(homeData),NewestSongBind(this@HomeIndexFragment,homeData,openMusicPlayPage),NewestSongDataBind(this@HomeIndexFragment,homeData))
                    }
                    if (!homeData.songs.isNullOrEmpty()){
                        this.with(R.layout.item_home_title,IndexHotSongTitleSize,ItemMoreViewBinder,HotSongTitleBinder)
                        this.with(R.layout.item_home_new_music,SongCountSize(homeData),IndexSongItemBinder(this@HomeIndexFragment,homeData,openMusicPlayPage),SongListItemBinder(this@HomeIndexFragment,homeData))
                    }
                    if (!homeData.shipin.isNullOrEmpty()){
                        this.with(R.layout.item_more_video,VideoSectionSize,HomeTitleBarBind,VideoListBind(this@HomeIndexFragment,homeData, root))
                    }
                }
                .build().run {
                    // Adds 32 dp of bottom padding under the last item.
                    recyclerView().setPadding(0,0,0,ConvertUtils.dp2px(32f))
                    // Refresh shows the loading view and reloads, and updateIndex cancels the
                    // headline timer first.
                    RefreshBind().bind(recyclerView()){
                        loading.visibility = View.VISIBLE
                        updateIndex(root)
                    }
                }
        container.visibility = View.VISIBLE
        loading.visibility = View.GONE
    }

    /**
     * Index of the first headline in the visible pair; it persists across timer ticks and wraps
     * modulo the headline count.
     */
    private var newsIndex = 0
    /**
     * Holds the no-op EmptyNewsCallback until showNews replaces it with the rotate-and-animate
     * step.
     */
    var showNewsWithData: (Boolean) -> Unit = EmptyNewsCallback
    /**
     * Fills two child LinearLayouts of the news frame. One is on screen while the other waits 64
     * dp below, and each rotation refills both and slides them by that distance.
     */
    private fun showNews(root:FrameLayout, data:ArrayList<HomeModule2.Headlines>){
        // An empty headline list returns before any timer is started.
        if (data.size<1)
            return
        val lys = arrayOf(
                root.getChildAt(0) as LinearLayout,
                root.getChildAt(1) as LinearLayout
        )
        // Converts dp to pixels with +0.5 for rounding; 64 dp at density 2 gives 128.5.
        val dp2px = {dp:Int->
            dp*resources.displayMetrics.density+0.5f
        }
        val androidID = DeviceUtils.getAndroidID()
        // Builds the news page URL from the stored token, the user id, the Android ID and the
        // tapped item's type values, then opens NewsActivity with it.
        val newsClicked = newsClicked@{typeId:String,newstype:Int->
            val userId = SPStaticUtils.getString("mine_uid")
            val token = SPStaticUtils.getString("mine_key_token")
            val url = "https://news.example//html/newipd/index.html?token=" +
                    "${token}&userid=${userId}&t_shebei=$androidID" +
                    "&t_leixin=1&newstype=$newstype&typeid=$typeId"
            startActivity(Intent(context,NewsActivity::class.java).putExtra("url",url).putExtra("title","头条"))
        }
        val showText = NewsPairTextBinder(lys,data,newsClicked)
        // With inNext true and 5 headlines at newsIndex 0, the outgoing layout gets items 0 and 2
        // and the incoming one gets 4 and 1 (6 % 5). newsIndex then becomes 4.
        val updateText = UpdateText@{inNext:Boolean->
            showText(if (!inNext) 1 else 0, 0, newsIndex % data.size)
            showText(if (!inNext) 1 else 0, 1, (newsIndex + 2) % data.size)
            showText(if (inNext) 1 else 0, 0, (newsIndex + 4) % data.size)
            showText(if (inNext) 1 else 0, 1, (newsIndex + 6) % data.size)
            newsIndex = (newsIndex + 4) % data.size
        }
        // The outgoing layout slides from 0 up to -64 dp while the incoming one rises from +64 dp
        // to 0, both over 500 ms.
        showNewsWithData = showNewsWithData@{inNext:Boolean->
            updateText(inNext)
            val set = AnimatorSet()
            val outAnim = ObjectAnimator.ofFloat(lys[if (!inNext) 1 else 0],"translationY",0f,-dp2px(64))
            val inAnim = ObjectAnimator.ofFloat(lys[if (inNext) 1 else 0],"translationY",dp2px(64),0f)
            set.play(outAnim).with(inAnim)
            set.duration = 500L
            set.start()
        }
        // Runs only on the first showNews after a start or cancel. It fills the first pair with
        // items 0 and 2 % size, parks the second layout below, and schedules a task every 3 s
        // after a 3 s delay. Its cancel action resets showNewsFirst, so the next load starts a
        // fresh timer.
        if (showNewsFirst) {
            showText(0,0,0)
            showText(0,1,2%data.size)
            lys[1].y = dp2px(64)
            val timer = Timer()
            val handler = Handler()
            timer.schedule(NewsTimerTask(this,handler),3000L,3000L)
            showNewsFirst = false
            timerTaskCancelEvent.add {
                timer.cancel()
                showNewsFirst = true
            }
        }
    }
    /**
     * Stops the headline timer when the view goes away.
     */
    override fun onDestroyView() {
        timerTaskCancelEvent.forEach {
            it()
        }
        super.onDestroyView()
    }

    /**
     * Pages left of centre shrink 0.3 per unit of offset and pages to the right shrink 0.2. For
     * example, -0.5 gives scale 0.85 and z 8.5, and 0.5 gives 0.9 and z 9. The centred page is at
     * scale 1 and z 10, so it sits on top. Pages beyond ±1 are fixed at 0.7 and 0.8 with z 0.
     */
    class ZoomOutPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            if (position < -1) {
                view.scaleX = 0.7f
                view.scaleY = 0.7f
                view.translationZ = 0f
            } else if (position <= 1) {
                if(position<0){
                    val scaleFactor = 1 + 0.3f * position
                    view.scaleX = scaleFactor.toFloat()
                    view.scaleY = scaleFactor.toFloat()
                    view.translationZ = 10 * scaleFactor
                }else {
                    val scaleFactor = 1 - 0.2f * position
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.translationZ = 10 * scaleFactor
                }
            } else {// (1,+Infinity]
                view.scaleX = 0.8f
                view.scaleY = 0.8f
                view.translationZ = 0f
            }
        }
    }
    /**
     * Inflates the VIP dialog and anchors it to the given view. Close only dismisses it; buy
     * dismisses it and then opens MyVipActivity.
     */
    private fun showVipDialog(view: View){
        val vipDialog = LayoutInflater.from(context).inflate(R.layout.vip_dialog,null)
        val popWin = TimeSelectPopuWin(context as Activity,vipDialog)
        vipDialog.findViewById<View>(R.id.close).setOnClickListener {
            popWin.dismiss()
        }
        vipDialog.findViewById<View>(R.id.bugVip).setOnClickListener {
            popWin.dismiss()
            startActivity(Intent(context, MyVipActivity::class.java))
        }
        popWin.showSelectTimePopupWindow(view)
    }
    /**
     * The member function and the extension below both compile to asInt(String) on the JVM, so
     * this one needs a different JVM name.
     */
    @JvmName("asIntOf")
    internal fun asInt(value: String?): Int = value.asInt()

    /**
     * Returns -1 for null, since the !! failure is caught, and for non-numeric text; "12" gives 12
     * and "abc" gives -1.
     */
    internal fun String?.asInt():Int{
        return try {
            this!!.toInt()
        }catch (e:Exception){
            -1
        }
    }
    /**
     * Shows a success toast or the server's error message when the add-song response arrives; the
     * error handler is empty, so request failures show no toast.
     */
    internal fun addSongToList(albumId: String, songId: ArrayList<String>) {
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
                .addSongToList(albumId, songId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    if (response?.body()?.status!!)
                        ToastUtils.showShort("添加成功")
                    else
                        ToastUtils.showShort(response?.body()?.error_msg)
                }){
                }
    }
}
