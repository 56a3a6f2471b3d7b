/*
 * Shows a paged, refreshable list of messages for one category chosen by the "type" intent extra,
 * and lets the user agree to or refuse certain rows in place. onCreate builds a closure, stored in
 * update, that rebuilds the list through ListBuilder. In that list, bindView caches each row's
 * views and wires its click handlers, bindData paints a row from dataList, and request fetches
 * pages of 20 from xiaoxi_list and appends them to dataList. Tapping a row routes, by category and
 * item type, to a detail, class, homework or login screen. Each item's dispose field carries the
 * agree/refuse state that the click handlers write and bindData reads.
 */
package com.altavik.message

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.Response4List
import com.utils.PreferenceUtil
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.classes.StuClassDetailActivity
import com.altavik.message.model.MsgItemModel
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/message/list")
class MsgListActivity : BaseActivity() {

    /**
     * Holds the list-rebuild closure so that the refresh button and onActivityResult can rerun it.
     * It is a no-op until onCreate assigns it.
     */
    var update: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_list)
        // The extra indexes mType and mTypeStr in parallel, so it must be between 0 and 6. When
        // the extra is absent, 3 is used.
        val type = intent.getIntExtra("type", 3)
        val mType = arrayOf("shangcheng", "tiezi", "tiku", "xitong", "zhaogongzuo", "zhaolaoshi", "zuoye")

        val mTypeStr = arrayOf("商城通知", "乐圈动态", "题库消息", "系统消息", "找工作", "招老师", "课程作业")
        findViewById<View>(org.opencv.R.id.back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.title).text = mTypeStr[type]
        // noData is shown only when the first page comes back empty; any page with items hides it
        // again.
        val noData = findViewById<View>(R.id.nothing);val showNothing = { noData.visibility = View.VISIBLE };val hideNothing = { noData.visibility = View.GONE }
        val loading = findViewById<View>(R.id.loading)
        val boxList = findViewById<FrameLayout>(R.id.listBox)

        // Shared by every rebuild and every row handler. Rows look up their item here by position,
        // and the list is emptied only when page 1 arrives.
        val dataList = ArrayList<MsgItemModel>()

        // Each run clears the container, shows the loading view and builds a fresh list, which
        // then requests its pages again.
        update = {
            loading.visibility = View.VISIBLE
            boxList.removeAllViews()
            ListBuilder()
                .refreshAndMore().drawOn(boxList)
                .onLayout(R.layout.item_msglist)
                .bindView {
                    // The item map arrives with "root" and "index". Child views are stored under
                    // their names so that bindData can reach them without calling findViewById on
                    // every bind.
                    val root: View = it["root"] as View
                    val time: View = root.findViewById(R.id.time)
                    it["time"] = time
                    val title: View = root.findViewById(R.id.title)
                    it["title"] = title
                    val content: View = root.findViewById(R.id.content)
                    it["content"] = content
                    val result: TextView = root.findViewById(R.id.result)
                    it["result"] = result
                    val agree: View = root.findViewById(R.id.agree)
                    it["agree"] = agree
                    val disagree: View = root.findViewById(R.id.disagree)
                    it["disagree"] = disagree
                    val friendBox: View = root.findViewById(R.id.friendBox)
                    it["friendBox"] = friendBox
                    // `it` inside the click listeners below is the bound item map, read at click time
                    root.setOnClickListener { _ ->
                        val uid = SPStaticUtils.getString("mine_uid")
                        // An empty stored uid means no one is logged in, so the tap opens the
                        // login screen instead of any detail.
                        if (uid.isNotEmpty()) {
                            val data = dataList[it["index"] as Int]

                            val info = data.x_info
                            when (type) {
                                3 -> {
                                    // In category 3, rows with item type "1" (the rows with
                                    // agree/refuse buttons) do nothing when tapped. All other rows
                                    // open the detail route with xid and title.
                                    if (data.type != "1") {
                                        ARouter.getInstance().build("/message/detail").withString("xid", data.xid).withString("title", data.title).navigation()
                                    }
                                }

                                6 -> {
                                    // In category 6, item type "2" opens the class detail screen.
                                    // Every other item type opens homework detail with request
                                    // code 1, so onActivityResult rebuilds the list on return.
                                    if (data.type == "2") {
                                        val intent = Intent(this, StuClassDetailActivity::class.java)
                                        intent.putExtra("kid", data.x_kid)
                                                .putExtra("class_title", data.title)
                                                .putExtra("status", data.status)
                                        startActivity(intent)
                                    } else {
                                        // The int "type" extra is derived from the item type. For
                                        // "3" it parses info.type, so "2" gives 2, while "abc" or
                                        // a null info gives 1. For "5" it is 0, and for anything
                                        // else it is 1.
                                        ARouter.getInstance().build("/my/homeworkDetail")
                                                .withString("hID", info?.hid)
                                                .withString("stuID", info?.stu_id)
                                                .withString("headImg", data.img)
                                                .withString("nikeName", info?.nickname)
                                                .withString("date", data.time)
                                                .withString("class_id", data.x_classid)
                                                .withBoolean("isStudent", PreferenceUtil(this).jueSe == "1")
                                                .withInt("type", when (data.type) {
                                                    "3" -> info?.type?.toIntOrNull() ?: 1
                                                    "5" -> 0
                                                    else -> 1
                                                })
                                                .navigation(this, 1)
                                    }
                                }
                                else -> {}
                            }
                        } else {
                            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                        }
                    }
                    // Hides both buttons and shows the pending text while an agree or refuse
                    // request is in flight.
                    val showRequesting = {
                        agree.visibility = View.GONE;disagree.visibility = View.GONE
                        result.text = "请求中"
                        result.visibility = View.VISIBLE
                    }
                    // Sets the item back to "0" and restores the buttons, so the user can try
                    // again after a failed request.
                    val requestError = { mmt: MsgItemModel, e: Throwable ->
                        mmt.dispose = "0"
                        agree.visibility = View.VISIBLE
                        disagree.visibility = View.VISIBLE
                        result.visibility = View.GONE
                    }
                    agree.setOnClickListener { _ ->
                        showRequesting()
                        val mmt = dataList[it["index"] as Int]
                        // Marking the item "-2" before the call means that if the row is rebound
                        // while the request runs, bindData shows the pending text instead of the
                        // buttons.
                        mmt.dispose = "-2"
                        var id = 0
                        // A null or non-numeric xid leaves id at 0, and that value is sent as is.
                        try {
                            val xid = mmt.xid
                            if (xid != null) {
                                id = Integer.parseInt(xid)
                            }
                        } catch (e: Exception) {
                        }
                        // The final argument selects the action: 1 here and 2 in the refuse
                        // handler. The request runs on the io scheduler, and results are delivered
                        // on the main thread.
                        HttpUtil.getInstance().newInstence().friends_tongyi("Inform", "friends_tongyi", id, 1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : Observer<Response<*>> {
                                    override fun onComplete() {
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onNext(t: Response<*>) {
                                        // The stored state becomes "1" so later binds show the
                                        // agreed text, and the text is also set on the view this
                                        // handler captured.
                                        mmt.dispose = "1"
                                        result.text = "已同意"
                                    }

                                    override fun onError(e: Throwable) {
                                        requestError(mmt, e)
                                    }
                                })
                    }
                    disagree.setOnClickListener { _ ->
                        showRequesting()
                        // Mirrors the agree handler, but sends action 2 and records "2" on
                        // success.
                        val mmt = dataList[it["index"] as Int]
                        mmt.dispose = "-2"
                        var id = 0
                        try {
                            val xid = mmt.xid
                            if (xid != null) {
                                id = Integer.parseInt(xid)
                            }
                        } catch (e: Exception) {
                        }
                        HttpUtil.getInstance().newInstence().friends_tongyi("Inform", "friends_tongyi", id, 2)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : Observer<Response<*>> {
                                    override fun onComplete() {
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onNext(t: Response<*>) {
                                        // The stored state becomes "2" so later binds show the
                                        // refused text.
                                        mmt.dispose = "2"
                                        result.text = "已拒绝"
                                    }

                                    override fun onError(e: Throwable) {
                                        requestError(mmt, e)
                                    }
                                })
                    }
                }.bindData {
                    // The index from the item map selects the model, so dataList must already hold
                    // that position when the row is bound.
                    val index = it["index"] as Int
                    val data = dataList[index]

                    (it["time"] as TextView).text = data.time
                    (it["title"] as TextView).text = data.title
                    (it["content"] as TextView).text = data.content
                    if (data.type == "1") {
                        val result = it["result"] as TextView
                        // State "0" is undecided and shows both buttons. Any other state hides
                        // them and shows text, with unrecognised values getting the fallback
                        // label.
                        if (data.dispose == "0") {
                            result.visibility = View.GONE
                            (it["agree"] as View).visibility = View.VISIBLE
                            (it["disagree"] as View).visibility = View.VISIBLE
                        } else {
                            result.text = when (data.dispose) {
                                "1" -> "已同意"
                                "2" -> "已拒绝"
                                "-2" -> "请求中"
                                else -> "未知"
                            }
                            result.visibility = View.VISIBLE
                            (it["agree"] as View).visibility = View.GONE
                            (it["disagree"] as View).visibility = View.GONE
                        }

                        (it["friendBox"] as View).visibility = View.VISIBLE
                    } else {
                        (it["friendBox"] as View).visibility = View.GONE
                    }
                }
                .request { page, dr ->
                    HttpUtil.getInstance().newInstence().xiaoxi_list("Inform", "xiaoxi_list", page, 20, "2", mType[type])
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(object : Observer<Response4List<MsgItemModel>> {
                                override fun onComplete() {
                                }

                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onNext(t: Response4List<MsgItemModel>) {
                                    // Only an empty first page shows the no-data view. For
                                    // example, page 3 returning 0 items keeps the earlier rows and
                                    // hides the view.
                                    if (t.data.size == 0 && page == 1) {
                                        showNothing()
                                    } else {
                                        hideNothing()
                                    }
                                    // Page 1 replaces the list and later pages append, so a
                                    // refresh never mixes old and new results.
                                    if (page == 1)
                                        dataList.clear()
                                    dataList.addAll(t.data)
                                    // The number of items received is passed to dr.next, with 0
                                    // passed on error, and the loading view is hidden in both
                                    // cases.
                                    dr.next(t.data.size)
                                    loading.visibility = View.GONE
                                }

                                override fun onError(e: Throwable) {
                                    dr.next(0)
                                    loading.visibility = View.GONE
                                }
                            })
                }
                .build()
        }
        // The list is built once when the activity is created. After that, only the refresh button
        // and returning results rebuild it.
        update()
        findViewById<View>(R.id.refresh).setOnClickListener {
            update()
        }
    }

    /**
     * Rebuilds the list after any returning activity, whatever the request or result code, so
     * state changed on that screen shows up here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        update()
    }
}
