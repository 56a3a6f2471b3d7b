/*
 * Drives a three-level category picker over views that already exist in the hosting activity, and
 * ends by passing the chosen level-three id to getMusicData. build runs the subclass's initial(),
 * turns the loading, retry, content and empty views into the show lambdas, then calls update,
 * which fetches level one. Choosing or auto-selecting an entry at one level calls the next level's
 * method, which builds a fresh list in its own box. Fetched level-two and level-three lists stay
 * cached by parent id in cateData2 and cateData3 for the object's life. The chosen ids at each
 * level are kept in cate1Select, cate2Select and cate3Select.
 */
package com.altavik.mine.homework

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.entity.CFirstSet
import com.entity.CSecondSet
import com.entity.QpType
import com.altavik.R
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

/**
 * Subclasses supply initial, which runs before any view lookup, and getMusicData, which receives a
 * level-three sid. build must be called once the activity holds every view id looked up here.
 */
abstract class SelectMusic(val activity: SelectMusicActivity) {

    /**
     * These five hooks do nothing until build replaces them, so calling them earlier changes
     * nothing on screen.
     */
    protected var update = {}
    protected var showLoading = {}
    /**
     * Takes the message to show; build swaps in a fixed fallback text when the message is empty.
     */
    private var showRetry = { _: String -> }
    protected var showContent = {}
    var showNothing = {}

    protected abstract fun initial()
    abstract fun getMusicData(cateID: String)

    /**
     * Level-one categories in server order, replaced as a whole on every successful level-one
     * fetch. The level-two and level-three maps below keep their entries across retries.
     */
    var cateData1 = ArrayList<QpType>()
    /**
     * Holds the cid of the chosen level-one category, and stays empty before the first fetch.
     * bindData checks a row's box by comparing the row's cid against it.
     */
    var cate1Select = ""
    /**
     * Keyed by level-one cid. An empty list is treated like a missing key, so that id is fetched
     * again the next time it is requested.
     */
    val cateData2 = HashMap<String, ArrayList<CFirstSet>>()
    var cate2Select = ""
    val cateData3 = HashMap<String, ArrayList<CSecondSet>>()
    var cate3Select = ""
    /**
     * Each close hook does nothing until its list is first opened. After that it hides the list
     * and restores the label and bar listeners, and item taps call it so the list folds away after
     * a choice.
     */
    var closeCatePop1 = fun() {}
    var closeCatePop2 = fun() {}
    var closeCatePop3 = fun() {}

    /**
     * Set on entry to getMusicCategory2 and getMusicCategory3; the list callbacks there read the
     * parameter they captured, not these fields.
     */
    var category1ID = ""
    var category2ID = ""

    /**
     * Order matters: initial runs first, and the show lambdas must exist before update fires the
     * first request, because that request's callbacks call them.
     */
    fun build() {
        initial()
        val loadingBox = activity.findViewById<View>(R.id.loadingBox)
        val retryBox = activity.findViewById<View>(R.id.retryBox)
        val contentBox = activity.findViewById<View>(R.id.contentBox)
        val musicBox = activity.findViewById<View>(R.id.musicBox)
        val nothing = activity.findViewById<View>(R.id.nothing)
        // Loading hides retry and content but leaves musicBox and the empty view as they were.
        showLoading = fun() {
            loadingBox.visibility = View.VISIBLE
            retryBox.visibility = View.GONE
            contentBox.visibility = View.GONE
        }
        val errorTip = activity.findViewById<TextView>(R.id.errorTip)
        // Retry reruns the chain from level one. Lower levels whose cache entry holds items are
        // read from cateData2 or cateData3 rather than fetched again.
        activity.findViewById<View>(R.id.retryBtn).setOnClickListener {
            update()
        }
        showRetry = {
            errorTip.text = if (it.isEmpty()) "出错了" else it
            loadingBox.visibility = View.GONE
            retryBox.visibility = View.VISIBLE
            contentBox.visibility = View.GONE
        }
        // showContent and showNothing both show contentBox; they differ only in which of musicBox
        // and the empty view is visible.
        showContent = fun() {
            loadingBox.visibility = View.GONE
            retryBox.visibility = View.GONE
            contentBox.visibility = View.VISIBLE
            musicBox.visibility = View.VISIBLE
            nothing.visibility = View.GONE
        }
        showNothing = fun() {
            loadingBox.visibility = View.GONE
            retryBox.visibility = View.GONE
            contentBox.visibility = View.VISIBLE
            musicBox.visibility = View.GONE
            nothing.visibility = View.VISIBLE
        }
        // Every update starts again from level one, behind the loading view.
        update = fun() {
            showLoading()
            getMusicCategory1()
        }
        update()
    }

    /**
     * Builds the level-one list and fetches its entries. On success the first entry is selected
     * and level two loads for it, so the whole chain runs without any tap.
     */
    private fun getMusicCategory1() {
        val catell = activity.findViewById<LinearLayout>(R.id.catell)
        // While no list is open, a tap on the bar goes back; showCate1Box swaps this listener for
        // one that closes the list.
        catell.setOnClickListener {
            activity.onBackPressed()
        }
        val cate1 = activity.findViewById<TextView>(R.id.cate1)
        val cateBox1 = activity.findViewById<FrameLayout>(R.id.cateBox1)
        // Both are reassigned later in this call. They are vars so that the closures below see the
        // later values.
        var cancelSelectCategory1 = fun() {}
        var showCate1Box = fun() {}
        val list1 = ListBuilder().simple()
            .drawOn(cateBox1)
            .onLayout(R.layout.music_select_item2)
            .onSize(object : ListBuilder.Size {
                // The size is read each time the list asks, so a replaced cateData1 shows after
                // notifyDataSetChanged.
                override fun value(): Int {
                    return cateData1.size
                }
            })
            .bindView(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    // Finds the row's name and check views from the root view in the map and
                    // stores them under the keys that bindData reads back.
                    map["name"] = (map["root"] as View).findViewById<TextView>(com.piano.lib.R.id.name)
                    map["select"] = (map["root"] as View).findViewById<CheckBox>(R.id.cbSelect)
                    val select: CheckBox = map["select"] as CheckBox
                    // The item index is kept in the tag by bindData
                    select.setOnClickListener {
                        // Example: with item 2 chosen and item 5 tapped, cancelSelectCategory1
                        // unchecks item 2's box if its tag is still 2. Item 5 is then checked, the
                        // label shows its name, the list closes, and level two loads for its cid.
                        val cate = cateData1[select.tag as Int]
                        cancelSelectCategory1()
                        select.isChecked = true
                        cate1Select = cate.cid
                        cate1.text = cate.name
                        closeCatePop1()
                        getMusicCategory2(cate.cid)
                    }
                }
            })
            .bindData(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    // A map without an index reads entry 0.
                    val index: Int = map["index"] as Int? ?: 0
                    val text: TextView = map["name"] as TextView
                    val select: CheckBox = map["select"] as CheckBox
                    val cate = cateData1[index]
                    text.text = cate.name
                    select.tag = index
                    // The last bound row that matches the selection owns cancelSelectCategory1.
                    // The tag check skips the uncheck if that box has since been rebound to
                    // another row.
                    if (cate1Select == cate.cid) {
                        select.isChecked = true
                        cancelSelectCategory1 = fun() {
                            if (select.tag == index) {
                                select.isChecked = false
                            }
                        }
                    } else {
                        select.isChecked = false
                    }
                }

            })
            .build()
        // Opens the list; the next tap on the label or the bar closes it again
        showCate1Box = fun() {
            // Rows are rebound before the list is shown, so the checks match the current
            // cate1Select.
            list1.notifyDataSetChanged()
            cateBox1.visibility = View.VISIBLE
            // closeCatePop1 is a field, so the item taps set up in bindView reach this closure.
            closeCatePop1 = fun() {
                cateBox1.visibility = View.GONE
                catell.setOnClickListener { activity.onBackPressed() }
                cate1.setOnClickListener { showCate1Box() }
            }
            catell.setOnClickListener { closeCatePop1() }
            cate1.setOnClickListener { closeCatePop1() }
        }
        // The response is mapped to status 0 for success and 1 otherwise, and a null data list
        // becomes an empty one.
        HttpUtil.getInstance().newInstence().get_category("Home", "Songs", "get_category", 1)
            .map { CategoryRequest(if (it.status) 0 else 1, ArrayList(it.data ?: listOf())) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MySubscriber<CategoryRequest?>() {
                override fun onComplete() {
                    // The label gets its opening listener only here, so a fetch that errors adds
                    // none.
                    cate1.setOnClickListener { showCate1Box() }
                }

                override fun onError(t: Throwable) {
                    showRetry(t.message ?: "")
                }

                override fun onNext(categoryRequest: CategoryRequest?) {
                    categoryRequest?.let {
                        when (categoryRequest.status) {
                            0 -> {
                                cateData1 = categoryRequest.categories
                                showContent()
                                // An empty success and a failed status both end on the empty view;
                                // only a non-empty list continues to level two.
                                if (cateData1.isNotEmpty()) {
                                    val first = cateData1[0]
                                    cate1Select = first.cid
                                    cate1.text = first.name
                                    getMusicCategory2(first.cid)
                                } else {
                                    showNothing()
                                }
                            }
                            1 -> {
                                showContent()
                                showNothing()
                            }
                            else -> {
                                showRetry("列表请求出错")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Rebuilds the level-two list for the given level-one cid on each call. It reads from
     * cateData2 when the entry holds items and fetches otherwise.
     */
    fun getMusicCategory2(category1ID: String) {
        this.category1ID = category1ID
        val catell = activity.findViewById<LinearLayout>(R.id.catell)
        catell.setOnClickListener { activity.onBackPressed() }
        val cate2 = activity.findViewById<TextView>(R.id.cate2)
        cate2.text = "加载中"
        // Taps are ignored while the categories are loading
        cate2.setOnClickListener { }
        val cateBox2 = activity.findViewById<FrameLayout>(R.id.cateBox2)
        var cancelSelectCategory2 = fun() {}
        var showCate2Box = fun() {}
        // Drops the list built for an earlier level-one choice before the new one is drawn into
        // the same box.
        cateBox2.removeAllViews()
        val list2 = ListBuilder().refreshAndMore()
        list2.loadMoreTextColor = Color.WHITE
        list2.setLoadMoreGone(true)
        list2.drawOn(cateBox2)
            .onLayout(R.layout.music_select_item2)
            .bindView(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    map["name"] = (map["root"] as View).findViewById<TextView>(com.piano.lib.R.id.name)
                    map["select"] = (map["root"] as View).findViewById<CheckBox>(R.id.cbSelect)
                    val select: CheckBox = map["select"] as CheckBox
                    select.setOnClickListener {
                        // Reads the list for the captured cid; a missing key gives an empty list.
                        val cate: CFirstSet = (cateData2[category1ID]?: ArrayList())[select.tag as Int]
                        cancelSelectCategory2()
                        select.isChecked = true
                        cate2Select = cate.sid
                        cate2.text = cate.name
                        closeCatePop2()
                        getMusicCategory3(cate.sid)
                    }
                }
            })
            .bindData(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    val index: Int = map["index"] as Int? ?: 0
                    val text: TextView = map["name"] as TextView
                    val select: CheckBox = map["select"] as CheckBox
                    val cate: CFirstSet = (cateData2[category1ID]?: ArrayList())[index]
                    text.text = cate.name
                    select.tag = index
                    // Same rule as level one: the last matching row owns the cancel hook, guarded
                    // by its tag.
                    if (cate2Select == cate.sid) {
                        select.isChecked = true
                        cancelSelectCategory2 = fun() {
                            if (select.tag == index) {
                                select.isChecked = false
                            }
                        }
                    } else {
                        select.isChecked = false
                    }
                }

            })
            .request(object : ListBuilder.DataRequest {
                override fun send(curPage: Int, requestNext: ListBuilder.RequestNext) {
                    // One page holds the whole level; the list grows by the count reported here.
                    if (curPage > 1) return requestNext.next(0)
                    // A missing or empty cache entry triggers a fetch.
                    if (cateData2[category1ID] == null || cateData2[category1ID]!!.size == 0) {
                        HttpUtil.getInstance().newInstence().get_category1(category1ID)
                            .map { Category2Request(if (it.status) 0 else 1, ArrayList(it.data ?: listOf())) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : MySubscriber<Category2Request?>() {
                                override fun onNext(response: Category2Request?) {
                                    response?.let {
                                        val data = response.data
                                        when (response.status) {
                                            0 -> {
                                                // The list is cached before its size is reported, so
                                                // bindData, which reads cateData2, finds the rows.
                                                cateData2[category1ID] = data
                                                requestNext.next(data.size)
                                                if (data.isNotEmpty()) {
                                                    cate2Select = data[0].sid
                                                    cate2.text = data[0].name
                                                    getMusicCategory3(data[0].sid)
                                                } else {
                                                    cate2.text = "无分类"
                                                    showNothing()
                                                }
                                            }
                                            1 -> {
                                                // Stores an empty list; because send treats an empty
                                                // entry as missing, the next request for this cid
                                                // fetches again.
                                                cateData2[category1ID] = ArrayList()
                                                cate2.text = "无分类"
                                                showNothing()
                                            }
                                            else -> {
                                                showRetry("列表请求出错")
                                            }
                                        }
                                    }
                                }

                                override fun onError(t: Throwable) {
                                    showRetry(t.message ?: "")
                                }

                                override fun onComplete() {
                                    cate2.setOnClickListener { showCate2Box() }
                                }
                            })
                    } else {
                        // Example: if cate2Select is b and the cached list is a, b, c, the label
                        // shows b and level three is not reloaded. After a new level-one choice, b
                        // is absent, so a is selected and level three loads for it.
                        val data = cateData2[category1ID]!!
                        requestNext.next(data.size)
                        cate2.setOnClickListener { showCate2Box() }
                        // A pull-to-refresh of this list lands here too; it keeps the current
                        // choice. Otherwise the first entry is selected, as after a fetch.
                        val current = data.firstOrNull { it.sid == cate2Select }
                        if (current != null) {
                            cate2.text = current.name
                        } else {
                            cate2Select = data[0].sid
                            cate2.text = data[0].name
                            getMusicCategory3(data[0].sid)
                        }
                    }
                }
            })
            .build()
        // Opens the list; the next tap on the label or the bar closes it again
        showCate2Box = fun() {
            list2.notifyDataSetChanged()
            cateBox2.visibility = View.VISIBLE
            closeCatePop2 = fun() {
                cateBox2.visibility = View.GONE
                catell.setOnClickListener { activity.onBackPressed() }
                cate2.setOnClickListener { showCate2Box() }
            }
            catell.setOnClickListener { closeCatePop2() }
            cate2.setOnClickListener { closeCatePop2() }
        }
    }

    /**
     * Rebuilds the level-three list for a level-two sid. Unlike level two, a cache hit always
     * reselects the first entry and reloads the music.
     */
    fun getMusicCategory3(category2ID: String) {
        this.category2ID = category2ID
        val catell = activity.findViewById<LinearLayout>(R.id.catell)
        catell.setOnClickListener { activity.onBackPressed() }
        val cate3 = activity.findViewById<TextView>(R.id.cate3)
        cate3.text = "加载中"
        // Taps are ignored while the categories are loading
        cate3.setOnClickListener { }
        val cateBox3 = activity.findViewById<FrameLayout>(R.id.cateBox3)
        // Drops the list built for an earlier level-two choice before the new one is drawn into
        // the same box.
        cateBox3.removeAllViews()
        var cancelSelectCategory3 = fun() {}
        val list3 = ListBuilder().loadMore()
        var showCate3Box = fun() {}
        // Opens the list; the next tap on the label or the bar closes it again
        showCate3Box = fun() {
            list3.notifyDataSetChanged()
            cateBox3.visibility = View.VISIBLE
            closeCatePop3 = fun() {
                cateBox3.visibility = View.GONE
                catell.setOnClickListener { activity.onBackPressed() }
                cate3.setOnClickListener { showCate3Box() }
            }
            catell.setOnClickListener { closeCatePop3() }
            cate3.setOnClickListener { closeCatePop3() }
        }
        list3.loadMoreTextColor = Color.WHITE
        list3.setLoadMoreGone(true)
        list3.drawOn(cateBox3)
            .onLayout(R.layout.music_select_item2)
            .bindView(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    map["name"] = (map["root"] as View).findViewById<TextView>(com.piano.lib.R.id.name)
                    map["select"] = (map["root"] as View).findViewById<CheckBox>(R.id.cbSelect)
                    val select: CheckBox = map["select"] as CheckBox
                    select.setOnClickListener {
                        // A tap here loads music for that sid directly instead of opening another
                        // level.
                        val cate =
                            (cateData3[category2ID] ?: ArrayList())[select.tag as Int]
                        cancelSelectCategory3()
                        select.isChecked = true
                        cate3Select = cate.sid
                        cate3.text = cate.name
                        closeCatePop3()
                        // The tapped sid goes to the subclass, which loads the music for it.
                        getMusicData(cate.sid)
                    }
                }
            })
            .bindData(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    val index: Int = map["index"] as Int? ?: 0
                    val text: TextView = map["name"] as TextView
                    val select: CheckBox = map["select"] as CheckBox
                    val cate =
                        (cateData3[category2ID] ?: ArrayList())[index]
                    text.text = cate.name
                    select.tag = index
                    if (cate3Select == cate.sid) {
                        select.isChecked = true
                        cancelSelectCategory3 = fun() {
                            if (select.tag == index) {
                                select.isChecked = false
                            }
                        }
                    } else {
                        select.isChecked = false
                    }
                }
            })
            .request(object : ListBuilder.DataRequest {
                override fun send(curPage: Int, requestNext: ListBuilder.RequestNext) {
                    // One page holds the whole level; the list grows by the count reported here.
                    if (curPage > 1) return requestNext.next(0)
                    // A missing or empty entry triggers a fetch; getOrNull-style defaulting means
                    // a missing key counts as size 0.
                    if ((cateData3[category2ID] ?: ArrayList()).size == 0) {
                        HttpUtil.getInstance()
                            .newInstence()
                            .get_category2(category2ID)
                            .map { Category3Request(if (it.status) 0 else 1, ArrayList(it.data ?: listOf())) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : MySubscriber<Category3Request?>() {
                                override fun onNext(response: Category3Request?) {
                                    response?.let {
                                        val datas = response.data
                                        when (response.status) {
                                            0 -> {
                                                // The list is cached before its size is reported, so
                                                // bindData finds the rows. The first entry is then
                                                // selected and handed to getMusicData.
                                                cateData3[category2ID] = datas
                                                requestNext.next(datas.size)
                                                if (datas.isNotEmpty()) {
                                                    cate3Select = datas[0].sid
                                                    cate3.text = datas[0].name
                                                    getMusicData(datas[0].sid)
                                                } else {
                                                    cate3.text = "无分类"
                                                    showNothing()
                                                }
                                            }
                                            1 -> {
                                                // Stores an empty list, so a later request for this
                                                // sid fetches again.
                                                cateData3[category2ID] = ArrayList()
                                                cate3.text = "无分类"
                                                showNothing()
                                            }
                                            else -> {
                                                showRetry("列表请求出错")
                                            }
                                        }
                                    }
                                }

                                override fun onError(t: Throwable) {
                                    showRetry(t.message ?: "")
                                }

                                override fun onComplete() {
                                    cate3.setOnClickListener { showCate3Box() }
                                }
                            })
                    } else {
                        // Example: with cached entries x and y and y chosen earlier, revisiting
                        // this sid selects x again and loads music for x.
                        val datas = cateData3[category2ID]!!
                        requestNext.next(datas.size)
                        cate3Select = datas[0].sid
                        cate3.text = datas[0].name
                        cate3.setOnClickListener { showCate3Box() }
                        getMusicData(datas[0].sid)
                    }
                }
            })
            .build()
    }
}
