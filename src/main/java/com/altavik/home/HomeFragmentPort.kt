/*
 * Shows the home screen: a banner list, a rotating two-by-two headline ticker, and sections of
 * newest songs, recommended songs, videos and sponsored jobs, all built from network data. Setup
 * wires the search button and a vlayout RecyclerView that holds the banner adapter, then update
 * fires three RxJava requests. The home and job requests fill the shared locals homeData and
 * jobData, and each success re-runs showView, which rebuilds every section from whatever has
 * arrived so far. A failure replaces the content with a retry panel. Headline rotation runs on
 * Timers, and its cancel callbacks sit in timerTaskCancelEvent, which runs on refresh and in
 * onDestroyView.
 */
package com.altavik.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.fragment.BaseFragment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.bumptech.glide.Glide
import com.entity.BannerBean
import com.entity.BaseEntity
import com.entity.HomeModule2
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.internal.LinkedTreeMap
import com.home.adapter.HomeBannerAdapter
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.utils.PreferenceUtil
import com.widget.TimeSelectPopuWin
import com.altavik.R
import com.altavik.mine.vip.MyVipActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.RefreshBind
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask

class HomeFragmentPort : BaseFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    /**
     * Runs the shared setup in a fixed order: initRv must assign bannerAdapter before update's
     * banner response reaches onNext, or the lateinit read would throw. isPhone and isTablet stay
     * empty, so every device type takes this path.
     */
    override fun isAllDevice(savedInstanceState: Bundle?) {
        search()
        initRv()
        update(rootView)
    }

    private fun search() {
        requireView().findViewById<ImageView>(R.id.search).setOnClickListener(SearchClickListener)
    }

    private lateinit var bannerAdapter: HomeBannerAdapter
    /**
     * Installs a VirtualLayoutManager and a DelegateAdapter whose only sub-adapter is the banner.
     * Nothing happens if the fragment has no context yet.
     */
    private fun initRv() {
        context?.run {
            VirtualLayoutManager(this).apply {
                requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
                    this
                requireView().findViewById<RecyclerView>(R.id.rv).adapter =
                    DelegateAdapter(this).apply {
                        bannerAdapter = HomeBannerAdapter()
                        addAdapter(bannerAdapter)
                    }
            }
        }
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    /**
     * This is a lambda, so each call reads the stored uid afresh rather than caching it. It yields
     * an empty string when nothing is stored.
     */
    internal var uid: () -> String = {
        (SPStaticUtils.getString("mine_uid", "") ?: "")
    }

    /**
     * This is the position of the first headline in the current pair. updateText advances it by
     * two, modulo the list size, and it persists across refreshes.
     */
    private var newsIndex = 0
    /**
     * Holds cleanup actions for running headline timers. update runs and clears them before
     * reloading, and onDestroyView runs them.
     */
    private val timerTaskCancelEvent = arrayListOf<() -> Unit>()
    /**
     * Collects every request subscription so that onDestroyView can dispose all of them at once.
     */
    private val disposables = CompositeDisposable()
    private fun update(root: View) {
        // Stops the previous ticker before reloading, so repeated refreshes do not stack several
        // timers on the same views.
        timerTaskCancelEvent.forEach {
            it.invoke()
        }
        timerTaskCancelEvent.clear()
        var requestSuc = 0
        var homeData: HomeModule2 = HomeModule2()
        var jobData: Map<*, *> = LinkedTreeMap<Any, Any>()
        // Called once per successful home or job response. It redraws with the current homeData
        // and jobData, so the first arrival draws with the other value still at its empty default,
        // and the second arrival redraws everything.
        val requestSomeSuc:()->Unit = {
            requestSuc++
            if (!isDetached) {
                showView(homeData,jobData,root)
            }
        }
        val loadingView: View = root.findViewById(R.id.loading)
        val retryView: View = root.findViewById(R.id.retry)
        val retryTipView: TextView = root.findViewById(R.id.retryTip)
        val rootView: FrameLayout = root.findViewById(R.id.rootView)
        loadingView.visibility = View.VISIBLE
        retryView.visibility = View.GONE
        // Hides both the loading view and the content and shows the retry panel with the message.
        // The home and job requests share this handler.
        val doError:(String)->Unit = {
            loadingView.visibility = View.GONE
            rootView.visibility = View.GONE
            retryView.visibility = View.VISIBLE
            retryTipView.text = it
        }
        // Retry simply reruns the whole load, which resets the ticker and re-issues all three
        // requests.
        root.findViewById<View>(R.id.retryBtn).setOnClickListener {
            update(root)
        }
        //轮播图
        HttpUtil.getInstance().newInstence().banner("Index", "banner", "false").observeOn(
            AndroidSchedulers.mainThread()
        )
            .subscribe(object : Observer<BaseEntity<List<BannerBean>>> {
                // Banner failures are ignored, so the rest of the page still loads without
                // banners.
                override fun onError(e: Throwable) {
                }

                override fun onNext(t: BaseEntity<List<BannerBean>>) {
                    if (t != null && bannerAdapter != null) {
                        bannerAdapter.setData(t)
                    }
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) { disposables.add(d) }
            })
        //首页所有数据
        HttpUtil.getInstance().newInstence()
            .four_modules2("Index", "four_modules", "2", "false")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<HomeModule2>> {
                override fun onError(e: Throwable) {
                    doError(e.message ?: "服务器出现一个错误")
                }

                override fun onNext(t: Response<HomeModule2>) {
                    // A response with null data is handled as an error, and the early return skips
                    // the redraw.
                    homeData = t.data ?: return doError("服务器出现一个错误")
                    requestSomeSuc()
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) { disposables.add(d) }
            })
        //特约招聘
        HttpUtil.getInstance().newInstence("http://203.0.113.10:8054/")
            .get_special_job(2, "YOUR_API_KEY", "false")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<Any>> {
                override fun onError(e: Throwable) {
                    doError(e.message ?: "服务器出现一个错误")
                }

                override fun onNext(t: Response<Any>) {
                    // The job payload is untyped Gson output. toMap turns anything that is not a
                    // map into an empty map, which later makes the job section disappear.
                    jobData = toMap(t.data)
                    requestSomeSuc()
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) { disposables.add(d) }
            })
    }

    /**
     * Rebuilds the whole content area from scratch on each call. Every optional section is added
     * only when its list is non-empty, and each one consists of a title row followed by item rows.
     */
    private fun showView(homeData: HomeModule2,jobData:Map<*,*>,root:View) {
        val androidID = DeviceUtils.getAndroidID()
        val rootView: FrameLayout = root.findViewById(R.id.rootView)
        rootView.removeAllViews()
        val loadingView: View = root.findViewById(R.id.loading)
        // Converts dp to pixels and rounds by adding 0.5. At density 3.0, for example, 4 dp
        // becomes 12.5 and truncates to 12 px.
        val dp2px: (Int) -> Int = {
            val scale =
                resources.displayMetrics.density
            (it * scale + 0.5f).toInt()
        }
        // The sections appear in the order they are added to multi: headlines, newest songs,
        // recommended songs, videos, then jobs.
        val multi = ListBuilder().multi().drawOn(rootView)
        multi.with(//两行新闻
            R.layout.item_home_header,
            NewsHeaderSize,
            NewsBind(this, androidID),
            object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    showNews(
                        root = map["newsViews"] as FrameLayout,
                        data = homeData.headlines!!
                    )
                }
            })
        // Chooses one of three outcomes. If no uid is stored, or the stored uid is empty, the user
        // goes to login. If canView is above 0 and the isVip flag is false, the VIP dialog
        // appears. Otherwise the play page opens. For example, canView 1 for a non-VIP user shows
        // the dialog, and canView 0 always plays once the user is logged in.
        val openMusicPlayPage:(String,String,String,String,Int)->Unit = { lid, title, zip, url,canView ->
            val uid=SPStaticUtils.getString("mine_uid")
            val isLogin= uid==null||uid.isEmpty()
            if(isLogin){
                ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
            }else if(canView>0&&!PreferenceUtil.getBoolean("isVip",false)){
                showVipDialog(root)
            }else {
                // The zip argument is passed under the key "url" and the song url under
                // "music_url".
                ARouter.getInstance().build("/app/PlayPianoActivity1")
                    .withString("lid", lid)
                    .withString("title", title)
                    .withString("url", zip)
                    .withString("music_url", url)
                    .navigation()
            }
        }
        //最新音乐
        if (!homeData.newest_songs.isNullOrEmpty()) {
            multi.with(
                R.layout.item_home_title,
                HeaderOneSize,
                TitleBinder,
                TitleTextBinder
            )
            multi.with(
                R.layout.item_home_new_music,
                NewestSongsSize(homeData),
                NewestSongRowViewBinder(this,homeData, openMusicPlayPage),
                NewestSongItemBinder(this,homeData)
            )
        }
        //推荐曲目
        if (!homeData.songs.isNullOrEmpty()) {
            multi.with(
                R.layout.item_home_title,
                HotSongTitleSize,
                TitleBarBinder,
                HotTitleBinder
            )
            multi.with(
                R.layout.item_home_new_music,
                SongCountSize(homeData),
                SongItemBinder(this,homeData, openMusicPlayPage),
                SongItemBind(this,homeData)
            )
        }
        //精彩视频 homeData.shipin
        if (!homeData.shipin.isNullOrEmpty()) {
            multi.with(
                R.layout.item_home_title,
                HotVideoTitleSize,
                HotVideoTitleBind,
                HotVideoTitleTextBind
            )
            multi.with(
                R.layout.item_more_video,
                ShipinCountSize(homeData),
                ShipinItemBind(this,homeData),
                object : ListBuilder.ViewBind {
                    override fun bind(map: HashMap<String, Any>) {
                        val position = map["index"] as Int
                        // Photos that do not contain "http" are treated as relative paths and get
                        // the app host prepended.
                        val key = homeData.shipin!![position]
                        Glide.with(context!!)
                            .load(
                                if (key.l_photo?.contains("http") == true) {
                                    key.l_photo
                                } else {
                                    "http://app.example/${key.l_photo}"
                                }
                            )
                            .into(map["img"] as ImageView)
                        (map["name"] as TextView).text = key.l_title
                        (map["numOfPlay"] as TextView).text = key.l_history_num
                        (map["numOfComment"] as TextView).text = key.comment
                        (map["numOfLike"] as TextView).text = key.zan_num
                        (map["line"] as View).visibility =
                            if (homeData.shipin!!.size == position + 1) {
                                // The divider under the last video is hidden. With 3 videos,
                                // position 2 satisfies size == position + 1, so that divider is
                                // GONE.
                                View.GONE
                            } else View.VISIBLE
                    }

                })
        }
        // Each missing or mistyped level collapses to an empty map or list, so a malformed job
        // payload just skips the section.
        val jobDataList = toList(toMap(jobData["data"])["job_list"])
        //特约招聘
        if (jobDataList.isNotEmpty()) {
            multi.with(
                R.layout.item_home_title,
                OneItemSize,
                JobBannerBind(this,androidID),
                JobTitleBind
            )
            multi.with(
                R.layout.item_home_job,
                JobListSize(jobDataList),
                JobItemBinder(this,jobDataList,androidID),
                object : ListBuilder.ViewBind {
                    override fun bind(map: HashMap<String, Any>) {
                        val position = map["index"] as Int

                        // Each displayed field is read from that key's "new" sub-entry, and
                        // anything that is not a String becomes an empty string.
                        val key = toMap(jobDataList[position])

                        val name = map["name"] as TextView
                        name.text = toStr(toMap(key["job_role_id"])["new"])
                        val money = map["money"] as TextView
                        // Gson decodes JSON numbers in untyped maps as Double, so a salary of 8
                        // and 12 shows as "8.0 - 12.0K". A salary sent as a string shows as 0.0.
                        money.text =
                            "${toDouble(key["low_salary"])} - ${toDouble(key["high_salary"])}K"
                        val arrView = arrayOf<TextView>(
                            map["tip1"] as TextView,
                            map["tip2"] as TextView,
                            map["tip3"] as TextView,
                            map["tip4"] as TextView
                        )

                        arrView[0].text = toStr(toMap(key["job_town"])["new"])
                        arrView[1].text = toStr(toMap(key["job_work_year"])["new"])
                        arrView[2].text = toStr(toMap(key["educational_requirement"])["new"])
                        arrView[3].text = toStr(toMap(key["job_nature"])["new"])

                        val company = map["company"] as TextView
                        company.text = toStr(toMap(key["eid"])["new"])

                        // The tag container is rebuilt on every bind, and flagBox is cleared
                        // first. Without this, recycled rows would keep tags from earlier jobs.
                        val flexboxLayout = FlexboxLayout(context)
                        flexboxLayout.flexWrap = FlexWrap.WRAP
                        val flagBox = map["flagBox"] as LinearLayout
                        flagBox.removeAllViews()
                        flagBox.addView(flexboxLayout)
                        toList(toMap(key["welfare"])["new"]).forEach {
                            val flagTv = TextView(flagBox.context)
                            flagTv.textSize = 13f
                            flagTv.text = toStr(toMap(it)["name"])
                            flagTv.setBackgroundResource(R.drawable.bgr_gray_round)
                            flagTv.setPadding(dp2px(4), dp2px(2), dp2px(4), dp2px(2))
                            flagTv.setTextColor(Color.parseColor("#666666"))
                            // Margins are set after addView because FlexboxLayout assigns the
                            // child's layout params during addView. Before that call, layoutParams
                            // would be null.
                            flexboxLayout.addView(flagTv)
                            (flagTv.layoutParams as FlexboxLayout.LayoutParams).setMargins(
                                0,
                                0,
                                dp2px(12),
                                dp2px(4)
                            )
                        }

                        (map["date"] as TextView).text = toStr(key["new_time"])

                        (map["line"] as View).visibility =
                            if (1 + position == jobDataList.size) View.GONE else View.VISIBLE
                    }

                })
        }
        // Pull-to-refresh shows the loading view and reruns update. The content becomes visible
        // only after the build finishes.
        multi.build().run {
            recyclerView().setPadding(0, 0, 0, dp2px(32))
            RefreshBind().bind(recyclerView()) {
                loadingView.visibility = View.VISIBLE
                update(root)
            }
            rootView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }
    }

    /**
     * Fills a ticker of two stacked groups, each with two TextView rows, from the headlines. The
     * rows cycle through the list in pairs.
     */
    private fun showNews(root: FrameLayout, data: ArrayList<HomeModule2.Headlines>) {
        // An empty list leaves the ticker untouched, and no timer is started.
        if (data.size < 1) return
        val views =
            arrayOf(root.getChildAt(0) as LinearLayout, root.getChildAt(1) as LinearLayout)
        val androidID = DeviceUtils.getAndroidID()
        // Opens the headline page in NewsActivity. The query carries the stored token, the uid,
        // the Android ID, the news type and the headline id.
        val newsClicked: (String, Int) -> Unit = { id, newsType ->
            val token = SPStaticUtils.getString("mine_key_token")
            val uid = SPStaticUtils.getString("mine_uid")
            val url =
                "https://app.example//html/headlines/index.html?token=$token&userid=$uid&t_shebei=$androidID&t_leixin=1&newstype=$newsType&typeid=$id"
            startActivity(
                Intent(context, NewsActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", "头条")
            )
        }
        // Sets the title and click target of row index1 in group index0 to headline newsIndex. The
        // parameter shadows the field of the same name.
        val showText:(Int,Int,Int)->Unit = { index0, index1, newsIndex ->
            (views[index0].getChildAt(index1) as TextView)
                .run {
                    text = data[newsIndex].title
                    setOnClickListener {
                        newsClicked(
                            data[newsIndex].id ?: "",
                            data[newsIndex].post_type
                        )
                    }
                }
        }
        // True fills group 0 with the current pair and group 1 with the next pair, while false
        // does the opposite. Then the index advances by two. With 5 headlines and newsIndex 4, the
        // rows get 4, 0, 1 and 2, and newsIndex becomes 1.
        val updateText: (Boolean) -> Unit = {
            showText(if (it) 0 else 1, 0, newsIndex % data.size)
            showText(if (it) 0 else 1, 1, (newsIndex + 1) % data.size)
            showText(if (it) 1 else 0, 0, (newsIndex + 2) % data.size)
            showText(if (it) 1 else 0, 1, (newsIndex + 3) % data.size)
            newsIndex = (newsIndex + 2) % data.size
        }
        // Moves the ticker on by one step. With true, everything slides out upward and both groups
        // slide back in from 64 dp below. With false, the next step depends on where the first row
        // currently sits.
        showNewsWithData = { update ->
            if (update) {
                // Group 0 moves up 64 dp and group 1 moves up 128 dp, which clears both of them
                // from their resting positions.
                val mm = arrayOf(1, 2)
                for (i in 0..1) {
                    for (j in 0..1) {
                        views[i].getChildAt(j).animate()
                            .translationY(ConvertUtils.dp2px(-64f * mm[i]).toFloat())
                            .setDuration(2000).start()
                    }
                }
                // The refill happens 100 ms later, on a Timer thread. It is posted to the main
                // looper because views may only be changed there.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        Handler(Looper.getMainLooper()).post {
                            updateText(true)
                            arrayOf(1, 0).forEach {
                                for (j in 0..1) {
                                    views[it].getChildAt(j).translationY =
                                        ConvertUtils.dp2px(64f).toFloat()
                                    views[it].getChildAt(j).animate()
                                        .translationY(0f)
                                        .setDuration(1500).start()
                                }
                            }
                        }
                    }
                }, 100)
            } else when (views[0].getChildAt(0).y) {
                // When the first row rests at 0, all rows move up by 64 dp. Group 1 is then
                // refilled with the current pair and slides in from below. Any other y value, such
                // as one partway through an animation, matches neither branch and does nothing.
                0f -> {
                    for (i in 0..1) {
                        for (j in 0..1) {
                            views[i].getChildAt(j).animate()
                                .translationY(ConvertUtils.dp2px(-64f).toFloat())
                                .setDuration(1500).start()
                        }
                    }
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            Handler(Looper.getMainLooper()).post {
                                updateText(false)
                                for (j in 0..1) {
                                    views[1].getChildAt(j).translationY =
                                        ConvertUtils.dp2px(64f).toFloat()
                                    views[1].getChildAt(j).animate()
                                        .translationY(0f)
                                        .setDuration(1500).start()
                                }
                            }
                        }
                    }, 100)
                }
                -ConvertUtils.dp2px(64f).toFloat() -> {
                    // When the first row sits 64 dp up, all rows move to 128 dp up. Group 0 then
                    // gets the current pair and slides back in, completing the cycle.
                    for (i in 0..1) {
                        for (j in 0..1) {
                            views[i].getChildAt(j).animate()
                                .translationY(-ConvertUtils.dp2px(128f).toFloat())
                                .setDuration(1500).start()
                        }
                    }
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            Handler(Looper.getMainLooper()).post {
                                updateText(true)
                                for (j in 0..1) {
                                    views[0].getChildAt(j).translationY =
                                        ConvertUtils.dp2px(64f).toFloat()
                                    views[0].getChildAt(j).animate()
                                        .translationY(0f)
                                        .setDuration(1500).start()
                                }
                            }
                        }
                    }, 100)
                }
            }
        }
        // Only the first call after a reset shows the initial pair and starts the timer. Later
        // redraws from showView reuse the running ticker. With a single headline, 1 % 1 is 0, so
        // both rows show the same item.
        if (showNewsFirst) {
            showText(0, 0,0)
            showText(0, 1,1%data.size)
            // Group 1 starts 64 dp down, below the first pair.
            views[1].y = ConvertUtils.dp2px(64f).toFloat()

            var timer = Timer()
            var hander = Handler()
            // The task first runs 3 seconds after start and then every 3 seconds. It is handed
            // this fragment and a Handler on the current thread.
            timer.schedule(NewsTimerTask(this,hander),3000L,3000L)
            showNewsFirst = false
            // The cancel action also re-arms showNewsFirst, so the next showNews after a refresh
            // starts a fresh timer.
            timerTaskCancelEvent.add{
                timer.cancel()
                showNewsFirst = true
            }
        }
    }

    private var showNewsFirst = true
    /**
     * Replaced by every showNews call. Until then it does nothing, and it is internal so other
     * classes in the module can trigger a step.
     */
    internal var showNewsWithData:(Boolean)->Unit = {}

    /**
     * Shows the VIP popup anchored at view. The close button and the buy button both dismiss it,
     * and buy also opens MyVipActivity. The context must be an Activity for the cast to hold.
     */
    private fun showVipDialog(view: View){
        val viewq=LayoutInflater.from(context)
            .inflate(R.layout.vip_dialog,null)
        val popPup = TimeSelectPopuWin(context as Activity,viewq)
        viewq.findViewById<View>(R.id.close)
            .setOnClickListener (VipDialogDismissListener(popPup))
        viewq.findViewById<View>(R.id.bugVip)
            .setOnClickListener {
                popPup.dismiss()
                startActivity(Intent(context,MyVipActivity::class.java))
            }
        popPup.showSelectTimePopupWindow(view)
    }

    /**
     * These helpers give lenient reads of untyped Gson data. A value of the wrong type becomes an
     * empty map, an empty list, an empty string or 0.0 instead of throwing.
     */
    internal fun toMap(value: Any?): Map<*, *> {
        if (value is Map<*, *>) return value
        return hashMapOf<String, Any>()
    }

    private fun toList(value: Any?): List<*> {
        if (value is List<*>) return value
        return arrayListOf<Any>()
    }

    private fun toStr(value: Any?): String {
        if (value is String) return value
        return ""
    }

    internal fun toDouble(value: Any?): Double {
        if (value is Double) return value
        return 0.0
    }

    /**
     * Returns -1 both for null and for text that does not parse, such as "abc".
     */
    internal fun asInt(value: String?): Int {
        return try {
            value?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Disposes the pending requests and stops the ticker timers before the view goes away, so no
     * callback touches detached views.
     */
    override fun onDestroyView() {
        disposables.clear()
        timerTaskCancelEvent.forEach {
            it.invoke()
        }
        super.onDestroyView()
    }

    /**
     * Results are delivered on the main thread to the shared success and error consumers.
     */
    internal fun addSongToList(albumId: String, songId: ArrayList<String>) {
        RetrofitManager.getInstance()
            .getApiService(QukuApiService::class.java)
            .addSongToList(albumId,songId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddSongSuccessConsumer,AddSongErrorConsumer)
    }

}
