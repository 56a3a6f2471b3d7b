/*
 * Runs a search screen: typing or pressing the keyboard's search action hides the history panel
 * and builds four tabbed, paged result lists (scores, posts, videos, activities) from the same
 * query, and emptying the box brings back the server's search history. Search gets the screen's
 * root view and a Context, and initial() must be called once to wire the input, the clear icon and
 * the first history load. search() rebuilds the tab area on every call. Each build*List method
 * keeps its own list of raw maps, which its page requests refill and its row binders read by
 * index. The m, l, s and asInt helpers turn loosely typed map values into fallback values instead
 * of throwing.
 */
package com.altavik.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.entity.Response4List
import com.entity.SearchRecord
import com.glide.GlideUtil
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.utils.PreferenceUtil
import com.widget.TimeSelectPopuWin
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.youth.xframe.widget.XToast
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.forum.CirclePageDetailActivity
import com.altavik.forum.VideoDetailActivity
import com.altavik.mine.vip.MyVipActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.Response
import com.altavik.utils.ViewPagerBuilder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the screen's root view, which every findViewById goes through, and the Context used for
 * inflation, system services and navigation. showVipDialog casts this Context to Activity, so it
 * must be one by the time a VIP-gated score is tapped.
 */
class Search(
    @JvmField
    val root: View,
    @JvmField
    val context: Context
) {
    /**
     * Wires the search box and the clear icon. Call it once after the root layout is inflated,
     * because each call adds another TextWatcher to the same EditText.
     */
    fun initial() {
        val history:FrameLayout=root.findViewById(R.id.history)
        // Shows history right away, so the panel is filled before the user types anything.
        initialHistory(history)
        val input:EditText=root.findViewById(R.id.etSearch)
        val tabBox:FrameLayout=root.findViewById(R.id.tabBox)
        val loading:View=root.findViewById(R.id.loading)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            // Fires on every edit, so each keystroke that leaves non-empty text rebuilds all four
            // result tabs for the current text. Clearing the box back to empty reloads history
            // instead. Text is not trimmed on this path and is not saved to history.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val s=input.text.toString()
                if (s.isEmpty()) {
                    initialHistory(history)
                } else {
                    history.visibility = View.GONE
                    loading.visibility = View.VISIBLE
                    search(s, tabBox)
                }
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        // The keyboard search action is the only path here that trims the query, rejects blank
        // input and records the query with preservation_search. For example, "  bach " searches
        // for and saves "bach", while "   " only shows a toast.
        input.setOnEditorActionListener { textView: TextView, actionId: Int, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val s=input?.text.toString()
                val str = s.trim()
                if (str.isNotEmpty()) {
                    history.visibility = View.GONE
                    loading.visibility = View.VISIBLE
                    // 隐藏键盘
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                    search(str, tabBox)
                    // Records the trimmed query on the server. Every callback is empty, so the
                    // response and any error are ignored and the history panel is not refreshed
                    // here.
                    HttpUtil.getInstance().newInstence().preservation_search("Piano","preservation_search",str)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response<*>>{
                            override fun onSubscribe(d: Disposable?) {
                            }
                            override fun onError(e: Throwable?) {
                            }
                            override fun onComplete() {
                            }
                            override fun onNext(t: Response<*>?) {
                            }
                        })
                } else {
                    // Reached when the trimmed text is empty; the toast asks the user to enter
                    // something.
                    XToast.info("请输入内容")
                }
            }
            // Returns true for every editor action, not only search, so the event is always
            // treated as handled.
            true
        }
        // The clear icon sends remove_search with a null key, while the per-row clear sends that
        // row's text. History is reloaded only when a response arrives through onNext.
        root.findViewById<ImageView>(R.id.clean_icon).setOnClickListener{
            HttpUtil.getInstance().newInstence().remove_search("Piano","remove_search",null).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Response<*>>{
                override fun onSubscribe(d: Disposable?) {
                }
                override fun onError(e: Throwable?) {
                }
                override fun onComplete() {
                }
                override fun onNext(t: Response<*>?) {
                    initialHistory(history)
                }
            })
        }
    }

    /**
     * Replaces whatever is in rootBox with a fresh item_tab_box and builds four pages, one per
     * title in ss, each with its own paged list bound to content. The tab and container lookups go
     * through root after the new layout is attached, so they find the views just inflated.
     */
    fun search(content: String, rootBox: FrameLayout) {
        rootBox.removeAllViews()
        rootBox.addView(View.inflate(context, R.layout.item_tab_box, null))
        val tab:FrameLayout=root.findViewById(R.id.tab)
        val container:FrameLayout=root.findViewById(R.id.container)
        val ss = arrayOf(
            "曲谱",
            "帖子",
            "视频",
            "活动"
        )

        // The code expects build(ss) to return the page views at indices 0 to ss.size - 1 and the
        // ViewPager at index ss.size. With four titles the pager is views[4], so changing ss moves
        // both.
        val builder=ViewPagerBuilder()
        val views =
            builder.drawOn(container).onSize(ss.size).build(ss)
        val pager=views[ss.size]as ViewPager
        val tabLayout=TabLayout(context)
        // A zero indicator height hides the selected-tab underline. Fixed mode with center gravity
        // spreads the four tabs across the width.
        tabLayout.elevation = 0f
        tabLayout.setSelectedTabIndicatorHeight(0)
        tabLayout.setTabMode(TabLayout.MODE_FIXED)
        tabLayout.setTabGravity(Gravity.CENTER)
        tab.addView(tabLayout)
        // setupWithViewPager creates one tab per pager page, which is why the loop below expects
        // getTabAt(i) to be non-null for each title.
        tabLayout.setupWithViewPager(pager)
        for (i in ss.indices) {
            val tabAt = tabLayout.getTabAt(i)
            // Tablets get the bgr_tab_search layout and other devices get bgr_tab. Either layout
            // should hold a TextView with id text; if it is missing, the ?. call skips setting the
            // title.
            if (AppUtils.isPad(
                    context
                )
            ) tabAt!!.setCustomView(R.layout.bgr_tab_search) else tabAt!!.setCustomView(R.layout.bgr_tab)
            val customView = tabAt.customView
            if (customView != null) {
                val textView = customView.findViewById<TextView>(R.id.text)
                textView?.text = ss[i]
            }
        }
        // Page order must match ss: page 0 gets scores, 1 posts, 2 videos and 3 activities, and
        // each sends its own category code with the query.
        buildMusicList(content, (views[0] as FrameLayout))
        buildForumList(content, (views[1] as FrameLayout))
        buildVideoList(content, (views[2] as FrameLayout))
        buildActivityList(content, (views[3] as FrameLayout))

        // Hides the loading view that the caller showed, once the four lists have been set up.
        val loading:View=root.findViewById(R.id.loading)
        loading.visibility = View.GONE
    }

    /**
     * Makes the history panel visible at once, then fetches the saved records and fills historyBox
     * through showHistory when the response arrives. The same method runs again after any delete,
     * so the panel matches the server.
     */
    fun initialHistory(rootView: View) {
        rootView.visibility=View.VISIBLE
        val historyBox:FrameLayout=rootView.findViewById(R.id.historyBox)
        val historyTip:TextView= rootView.findViewById(R.id.historyTip)

        // Clears historyBox on every reload so repeated loads do not stack rows. It then builds
        // one row per record, or shows the empty tip.
        val showHistory : (list: MutableList<SearchRecord>) -> Unit = { list ->
            val size=list.size
            historyBox.removeAllViews()
            if (size!=0) {
                historyTip.visibility=View.GONE
                // Each row's map ret holds root and index from ListBuilder, plus the text and
                // clear views stored in bindView. bindData and the click handlers read these back
                // by key.
                ListBuilder()
                    .simple()
                    .drawOn(historyBox)
                    .onLayout(R.layout.item_history)
                    .onSize { size }
                    .bindView { ret ->
                        val root: View =ret["root"] as View
                        ret["text"] = root.findViewById(R.id.text)
                        ret["clear"] = root.findViewById(R.id.clear)
                        val rootHistory: FrameLayout = this@Search.root.findViewById(R.id.history)
                        val input:EditText=this@Search.root.findViewById(R.id.etSearch)
                        val tabBox:FrameLayout=this@Search.root.findViewById(R.id.tabBox)
                        val loading: View =this@Search.root.findViewById(R.id.loading)
                        (ret["clear"] as ImageView).setOnClickListener(object : View.OnClickListener
                        {
                            override fun onClick(v: View?) {
                                val apiService=HttpUtil.getInstance().newInstence()
                                // Deletes only this record, keyed by the text currently shown in
                                // the row, and reloads history from the server on success.
                                apiService.remove_search("Piano","remove_search",(ret["text"]as TextView).text.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Response<*>>{
                                    override fun onSubscribe(d: Disposable?) {

                                    }
                                    override fun onError(e: Throwable?) {
                                    }
                                    override fun onComplete() {
                                    }
                                    override fun onNext(t: Response<*>?) {
                                        initialHistory(rootHistory)
                                    }
                                })
                            }
                        } )
                        // The index is read from the map at click time, not captured at bind time,
                        // so a reused row opens whichever record it shows at that moment.
                        root.setOnClickListener { view ->
                            val index= ret["index"] as Int
                            val searchRecord = list[index]
                            // Fills the box with the record's key, then hides history, shows
                            // loading, runs the search and saves the key, the same steps as the
                            // keyboard search.
                            input.setText(searchRecord.key)
                            rootHistory.setVisibility(View.GONE)
                            loading.setVisibility(View.VISIBLE)
                            search(searchRecord.key, tabBox)
                            val apiService=HttpUtil.getInstance().newInstence()
                            apiService.preservation_search("Piano","preservation_search",searchRecord.key).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response<*>>{
                                override fun onSubscribe(d: Disposable?) {
                                }
                                override fun onError(e: Throwable?) {
                                }
                                override fun onComplete() {
                                }
                                override fun onNext(t: Response<*>?) {
                                }
                            })
                        }
                    }
                    .bindData { bind ->
                        val index= bind["index"] as Int
                        // Only sets the text. The listeners from bindView look up the record
                        // through the index when tapped.
                        val searchRecord = list[index]
                        (bind["text"]as TextView).text=searchRecord.key
                    }
                    .build()
            } else {
                // Reached when the server returns an empty list; the tip says there is no search
                // history yet.
                historyTip.visibility=View.VISIBLE
                historyTip.text="暂时没有历史搜索"
            }
        }

        // Fetched on an IO thread, with results delivered on the main thread where showHistory
        // touches views. Errors are ignored, so the panel stays visible with whatever it showed
        // before.
        HttpUtil.getInstance().newInstence().get_search_record("Piano","get_search_record").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response4List<SearchRecord>>{
            override fun onSubscribe(d: Disposable?) {
            }
            override fun onError(e: Throwable?) {
            }
            override fun onComplete() {
            }
            override fun onNext(t: Response4List<SearchRecord>?) {
                showHistory(t!!.data)
            }
        })
    }

    /**
     * Returns the value when it is a Map and an empty HashMap otherwise, so key lookups on a
     * malformed row give null instead of throwing.
     */
    fun m(value: Any?): Map<*, *> {
        return if (value is Map<*, *>) value else HashMap<Any?, Any?>()
    }
    /**
     * Works like m for lists: anything that is not a List becomes an empty ArrayList, so an
     * isNotEmpty check is enough before indexing.
     */
    private fun l(value: Any?): List<*> {
        return if (value is List<*>) value else ArrayList<Any?>()
    }
    /**
     * Only String values pass through. Numbers, null or other types become an empty string.
     */
    fun s(value: Any?): String {
        return if (value is String) value else ""
    }
    /**
     * Works like s but returns a caller-chosen fallback, used here to show the placeholder 未知 for
     * missing names.
     */
    fun s(value: Any?, fallback: String): String {
        return if (value is String) value else fallback
    }
    /**
     * Returns the value when it is already a Double and 0.0 for anything else, including other
     * number types such as Int.
     */
    private fun d(value: Any?): Double {
        return if (value is Double) value.toDouble() else 0.0
    }
    /**
     * Parses a decimal integer. It returns -1 for null, because the !! throws inside the try, or
     * for any text that is not a whole number. For example, "12" gives 12 and "1.5" gives -1.
     */
    fun asInt(value: String?): Int {
        return try { value!!.toInt() } catch (e: Exception) { -1 }
    }

    /**
     * Builds the score result page. Rows come from index_sousou with category "1", fifteen per
     * page, and are kept as raw maps in list, which every binder and click reads by index.
     */
    private fun buildMusicList(content: String, box: FrameLayout) {
        val list = arrayListOf<Any?>()
        // Shown only when the very first page comes back empty; the view is added into box
        // alongside the list.
        val showNothing = {
            box.addView(View.inflate(context, R.layout.search_nothing, null))
        }
        val hideNothing = {

        }

        ListBuilder()
                .refreshAndMore()
                .drawOn(box)
                .onLayout(R.layout.item_search_music)
                .bindView { ret ->
                    val root: View =ret["root"] as View
                    ret["name"] = root.findViewById(R.id.name)
                    ret["vip"] = root.findViewById(R.id.vip)
                    ret["ac"] = root.findViewById(R.id.ac)
                    ret["more"] = root.findViewById(R.id.more)
                    ret["line"] = root.findViewById(R.id.line)
                    ret["more_btn"] = root.findViewById(R.id.more_btn)

                    root.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val index=ret["index"] as Int
                            val itemMap = m(list[index])
                            val integral = asInt(s(itemMap["integral"]))
                            // True when the score's integral parses above zero and the stored
                            // isVip flag is false. For example, integral "10" for a user without
                            // the flag opens the VIP dialog, while integral "0", or a user with
                            // the flag, goes straight to the player.
                            val isVip = integral>0 && !PreferenceUtil.getBoolean("isVip", false)
                            val mine_uid = SPStaticUtils.getString("mine_uid")
                            // An empty or missing mine_uid is checked first and sends the user to
                            // the login screen before any VIP check.
                            if (mine_uid==null || mine_uid.isEmpty()){
                                ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                            }else{
                                if (isVip){
                                    showVipDialog(root)
                                }else{
                                    // The extras map lid to lid, zip to url, name to title and url
                                    // to music_url. After navigating, the score's name is saved as
                                    // a search record.
                                    ARouter.getInstance().build("/app/PlayPianoActivity1").withString("lid",s(itemMap["lid"])).withString("url",s(itemMap["zip"])).withString("title",s(itemMap["name"])).withString("music_url",s(itemMap["url"])).navigation()
                                    //preservation_search
                                    HttpUtil.getInstance().newInstence().preservation_search("Piano","preservation_search",s(itemMap["name"])).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response<*>>{
                                        override fun onSubscribe(d: Disposable?) {
                                        }
                                        override fun onError(e: Throwable?) {
                                        }
                                        override fun onComplete() {
                                        }
                                        override fun onNext(t: Response<*>?) {
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
                .bindData { ret ->
                    val index=ret["index"] as Int
                    val itemMap = m(list[index])
                    (ret["name"] as TextView).text=s(itemMap["name"],"未知")
                    // The VIP badge shows when integral parses above zero. "3" shows it, while "0"
                    // or non-numeric text (asInt gives -1) hides it.
                    val z = asInt(s(itemMap["integral"])) > 0
                    (ret["vip"] as View).visibility = if (z) View.VISIBLE else View.GONE
                    val accompany=s(itemMap["accompany"])
                    // Only the exact string "0" hides the accompaniment badge; any other value
                    // shows it.
                    val hasAccompaniment=accompany!="0"
                    (ret["ac"]as View).visibility = if (hasAccompaniment)View.VISIBLE else View.GONE
                    (ret["more"] as TextView).text=s(itemMap["sname"],"未知")
                    // Hides the divider under the row whose index is the last one in the currently
                    // loaded list.
                    val isLastRow = index== (list.size - 1)
                    (ret["line"] as View).visibility = if (isLastRow) View.GONE else View.VISIBLE
                    (ret["more_btn"] as TextView).setOnClickListener {
                        val popupMenuView= SongMoreDialog(context)
                        popupMenuView.setOnItemClickListener(object : SongMoreDialog.OnItemClickListener{
                            // Adding to the collection only shows a toast here; no request is
                            // made.
                            override fun onCollection() {
                                ToastUtils.showShort("添加成功")
                            }
                            // The song-list and print actions each require a non-empty mine_uid
                            // and otherwise route to login.
                            override fun onAddToSongList() {
                                val uid = SPStaticUtils.getString("mine_uid")
                                if (uid==null || uid.isEmpty()){
                                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                }else{
                                    val addToSongListDialog= AddToSongListDialog(context,s(itemMap["lid"]))
                                    XPopup.Builder(context).moveUpToKeyboard(false).asCustom(addToSongListDialog).show()
                                }
                            }
                            override fun onPrintSong() {
                                val uid = SPStaticUtils.getString("mine_uid")
                                if (uid==null || uid.isEmpty()){
                                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                }else{
                                    ARouter.getInstance().build("/app/PrinterActivity").withString("name",s(itemMap["name"])).withString("id",s(itemMap["lid"])).withString("zip",s(itemMap["zip"])).navigation()
                                }
                            }
                        })
                        // Anchors the menu at the tapped button, with no dimmed background.
                        XPopup.Builder(context).hasShadowBg(false).atView(it).asCustom(popupMenuView).show()
                    }
                }
                .request { page, requestNext ->

                    HttpUtil.getInstance().newInstence().index_sousou("Songs","index_sousou","1",content,page,15).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response4List<*>>{
                        override fun onSubscribe(d: Disposable?) {
                        }
                        override fun onError(e: Throwable?) {
                        }
                        override fun onComplete() {
                        }
                        override fun onNext(t: Response4List<*>?) {
                            val data=t!!.data
                            // The empty view is added only for an empty first page. An empty later
                            // page just adds no rows.
                            if (data.size==0 && page==1){
                                showNothing()
                            }else{
                                hideNothing()
                            }
                            // Page 1 replaces earlier rows so a refresh starts clean, and later
                            // pages append. The received count is passed back through
                            // requestNext.next. For example, after two pages of 15 rows, list
                            // holds 30 maps and index 29 is the last row.
                            if (page == 1) list.clear()
                            list.addAll(data)
                            requestNext.next(data.size)
                        }
                    })
                }
                .build()
    }

    /**
     * Inflates vip_dialog into a TimeSelectPopuWin shown at root. Close dismisses it only if it is
     * showing; the buy button dismisses it and opens MyVipActivity.
     */
    fun showVipDialog(root: View) {
        val popView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null)
        // Requires the Context to be an Activity; any other Context makes this cast throw
        // ClassCastException.
        val activity = context as Activity
        val selectTimePopupWindow = TimeSelectPopuWin(activity, popView)
        popView.findViewById<View>(R.id.close).setOnClickListener {
            if (selectTimePopupWindow.isShowing) {
                selectTimePopupWindow.dismiss()
            }
        }
        popView.findViewById<View>(R.id.bugVip).setOnClickListener {
            selectTimePopupWindow.dismiss()
            context.startActivity(Intent(context, MyVipActivity::class.java))
        }
        selectTimePopupWindow.showSelectTimePopupWindow(root)
    }

    /**
     * Builds the post result page with category "2". Tapping a row opens CirclePageDetailActivity.
     */
    private fun buildForumList(content: String, box: FrameLayout) {
        val data = arrayListOf<Any?>()
        val showNothing = {
            box.addView(View.inflate(context, R.layout.search_nothing, null))
        }
        val hideNothing = {

        }
        ListBuilder()
                .refreshAndMore()
                .drawOn(box)
                .onLayout(R.layout.item_search_forum)
                .bindView { ret ->
                    val root: View =ret["root"] as View
                    ret["img"] = root.findViewById(R.id.img)
                    ret["name"] = root.findViewById(R.id.name)
                    ret["date"] = root.findViewById(R.id.date)
                    ret["content"] = root.findViewById(R.id.content)
                    ret["line"] = root.findViewById(R.id.line)

                    root.setOnClickListener {
                        val index=ret["index"] as Int
                        val itemMap = m(data[index])
                        val intent = Intent(context, CirclePageDetailActivity::class.java)
                        // topic_id is passed as an Int, parsed from the tiezi_id string.
                        intent.putExtra("topic_id", s(itemMap["tiezi_id"]).toInt())
                        context.startActivity(intent)
                    }
                }
                .bindData { ret ->
                    val index=ret["index"] as Int
                    val itemMap = m(data[index])
                    val img=s(itemMap["headerimg"])
                    // The avatar is loaded as a circle through GlideUtil.
                    GlideUtil.setCircleGlides(context,img,ret["img"]as ImageView)
                    (ret["name"]as TextView).text=s(itemMap["nickname"])
                    (ret["date"]as TextView).text=s(itemMap["l_addtime"])
                    (ret["content"]as TextView).text=s(itemMap["l_content"])
                    val isLastRow = index== (data.size - 1)
                    (ret["line"] as View).visibility = if (isLastRow) View.GONE else View.VISIBLE
                }
                .request { page, requestNext ->
                    HttpUtil.getInstance().newInstence().index_sousou("Songs","index_sousou","2",content,page,15).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response4List<*>>{
                        override fun onSubscribe(d: Disposable?) {
                        }
                        override fun onError(e: Throwable?) {
                        }
                        override fun onComplete() {
                        }
                        override fun onNext(t: Response4List<*>?) {
                            val list=t!!.data
                            if (list.size==0 && page==1){
                                showNothing()
                            }else{
                                hideNothing()
                            }
                            // Same paging rule as the score page: page 1 replaces data, later
                            // pages append, and the received count goes to requestNext.
                            if (page == 1) data.clear()
                            data.addAll(list)
                            requestNext.next(list.size)
                        }
                    })
                }
                .build()
    }

    /**
     * Builds the video result page with category "3". Rows show a cover, a title and play, comment
     * and like counts. Tapping a row starts VideoDetailActivity with tiezi_id parsed by asInt, so
     * a non-numeric id is passed as -1.
     */
    private fun buildVideoList(content: String, box: FrameLayout) {
        val data = arrayListOf<Any?>()
        val showNothing = {
            box.addView(View.inflate(context, R.layout.search_nothing, null))
        }
        val hideNothing = {

        }
        ListBuilder()
                .refreshAndMore()
                .drawOn(box)
                .onLayout(R.layout.item_search_video)
                .bindView { ret ->
                    val root: View =ret["root"] as View
                    ret["img"] = root.findViewById(R.id.img)
                    ret["name"] = root.findViewById(R.id.name)
                    ret["numOfPlay"] = root.findViewById(R.id.numOfPlay)
                    ret["numOfComment"] = root.findViewById(R.id.numOfComment)
                    ret["numOfLike"] = root.findViewById(R.id.numOfLike)
                    ret["line"] = root.findViewById(R.id.line)

                    root.setOnClickListener{
                        val index=ret["index"] as Int
                        val itemMap = m(data[index])
                        VideoDetailActivity.start(context, asInt(s(itemMap["tiezi_id"])))

                    }
                }
                .bindData { ret ->
                    val index=ret["index"] as Int
                    val itemMap = m(data[index])

                    val l_photo=s(itemMap["l_photo"])
                    var photoUrl:String
                    // A value containing "http" anywhere is used as is. Other values are treated
                    // as paths on the fixed media host, so "v/a.jpg" gets that host prefixed.
                    if (l_photo.contains("http")){
                         photoUrl=l_photo
                    }else{
                        photoUrl="http://media.example/"+l_photo
                    }
                    // Glide loads into this row's ImageView, so a reused row receives the request
                    // for the item it now shows.
                    val builder = Glide.with(context).load(photoUrl)
                    val view = ret["img"] as ImageView
                    builder.into(view)

                    (ret["name"]as TextView).text=s(itemMap["l_title"])
                    (ret["numOfPlay"]as TextView).text=s(itemMap["l_history_num"])
                    (ret["numOfComment"]as TextView).text=s(itemMap["comment"])
                    (ret["numOfLike"]as TextView).text=s(itemMap["zan_num"])

                    val isLastRow = index== (data.size - 1)
                    (ret["line"] as View).visibility = if (isLastRow) View.GONE else View.VISIBLE

                }
                .request { page, requestNext ->
                    HttpUtil.getInstance().newInstence().index_sousou("Songs","index_sousou","3",content,page,15).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response4List<*>>{
                        override fun onSubscribe(d: Disposable?) {
                        }
                        override fun onError(e: Throwable?) {
                        }
                        override fun onComplete() {
                        }
                        override fun onNext(t: Response4List<*>?) {
                            val list=t!!.data
                            if (list.size==0 && page==1){
                                showNothing()
                            }else{
                                hideNothing()
                            }
                            if (page == 1) data.clear()
                            data.addAll(list)
                            requestNext.next(list.size)
                        }
                    })
                }
                .build()
    }

    /**
     * Builds the activity result page with category "4" in a three-column grid. Its rows have no
     * click handler.
     */
    private fun buildActivityList(content: String, box: FrameLayout) {
        val data = arrayListOf<Any?>()
        val showNothing = {
            box.addView(View.inflate(context, R.layout.search_nothing, null))
        }
        val hideNothing = {

        }
        // An anonymous ListBuilder subclass swaps in a GridLayoutManager so that activity cards
        // sit three to a row.
        object : ListBuilder() {
            override fun getLayoutManager(context: Context?): RecyclerView.LayoutManager {
                val layoutManager = GridLayoutManager(context, 3)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Position data.size, the one right after the last loaded item, spans all
                    // three columns, and every other position takes one. With 7 items, positions 0
                    // to 6 fill rows of three, three and one, and position 7 takes a full row of
                    // its own.
                    override fun getSpanSize(index: Int): Int {
                        return when (index) {
                            data.size -> 3
                            else -> 1
                        }
                    }
                }
                return layoutManager
            }
        }.refreshAndMore()
                .drawOn(box)
                .onLayout(R.layout.item_search_activity)
                .bindView { ret ->
                    val root: View =ret["root"] as View
                    ret["img"] = root.findViewById(R.id.img)
                    ret["name"] = root.findViewById(R.id.name)
                    ret["date"] = root.findViewById(R.id.date)
                    ret["like"] = root.findViewById(R.id.like)

                }
                .bindData { ret ->
                    val index=ret["index"] as Int
                    val itemMap = m(data[index])

                    // Shows only the first entry of the l_img list, and only when that list is
                    // non-empty. Relative paths get the same host prefix rule as the video page.
                    if (l(itemMap["l_img"]).isNotEmpty()){
                        val img=s(l(itemMap["l_img"])[0])
                        val builder= if (!img.contains("http")){
                            Glide.with(context).load("http://media.example/"+img)
                        }else{
                            Glide.with(context).load(img)
                        }
                        val imgView = ret["img"] as ImageView
                        builder.into(imgView)
                    }

                    (ret["name"]as TextView).text=s(itemMap["l_title"])
                    (ret["date"]as TextView).text=s(itemMap["l_addtime"])
                    (ret["like"]as TextView).text=s(itemMap["zan_num"])

                }
                .request { page, requestNext ->
                    HttpUtil.getInstance().newInstence().index_sousou("Songs","index_sousou","4",content,page,15).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Response4List<*>>{
                        override fun onSubscribe(d: Disposable?) {
                        }
                        override fun onError(e: Throwable?) {
                        }
                        override fun onComplete() {
                        }
                        override fun onNext(t: Response4List<*>?) {
                            val list=t!!.data
                            if (list.size==0 && page==1){
                                showNothing()
                            }else{
                                hideNothing()
                            }
                            // Same paging rule as the other pages: page 1 replaces data, later
                            // pages append.
                            if (page == 1) data.clear()
                            data.addAll(list)
                            requestNext.next(list.size)
                        }
                    })
                }
                .build()
    }
}
