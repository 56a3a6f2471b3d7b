/*
 * Shows either a login prompt or, once a user id is stored, today's classes and a three-tab
 * homework list, with student or teacher behavior picked by the stored role being "1". update
 * rebuilds both sections from the inflated root. It runs once on creation and again on an EventBus
 * UpdatePersonInfo event, a local logout broadcast and a "monthClass" broadcast. The unregister
 * lambdas saved in onCreateView are called in onDestroyView. Each homework page stores its refresh
 * action in toUpdateTeacherHomework, so updateTeacherHomework can reload chosen tabs later.
 */
package com.altavik.classes2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.UpdatePersonInfo
import com.utils.PreferenceUtil
import com.altavik.R
import com.altavik.base.fragment.BaseOldFragment
import com.altavik.classes.AddMemoActivity
import com.altavik.classes.MyClassActivity
import com.altavik.classes.StuClassDetailActivity
import com.altavik.classes.StudentClassActivity
import com.altavik.classes.TeaClsDetailActivity
import com.altavik.classes.TeaClsPreDetailActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.DateUtils
import com.altavik.utils.ListBuilder
import com.altavik.utils.RadioBindViewPager
import com.altavik.utils.ViewPagerBuilder
import com.entity.HomeworkListItem
import net.tsz.afinal.http.AjaxParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class ClassFragment2 : BaseOldFragment() {
    /**
     * These start as no-op lambdas, so onDestroyView can call them even when nothing was
     * registered.
     */
    private var cancelLoginEvent: () -> Unit = {}
    private var cancelLogoutEvent: () -> Unit = {}
    private var unregisterBroadcast: () -> Unit = {}
    /**
     * Holds one refresh action per homework tab, indexed by page type 0 to 2; buildPage replaces
     * each no-op with the real list refresh.
     */
    private var toUpdateTeacherHomework = arrayOf<() -> Unit>(
            {},
            {},
            {}
    )

    /**
     * Maps a page code to the tabs to reload: 0 reloads tab 0, 1 or 2 reloads tabs 1 and 2, and 3
     * reloads all three; any other value does nothing. For example, updateTeacherHomework(2)
     * refreshes the second and third tabs.
     */
    fun updateTeacherHomework(page: Int) {
        when (page) {
            0 -> {
                toUpdateTeacherHomework[0]()
            }
            1 -> {
                toUpdateTeacherHomework[1]()
                toUpdateTeacherHomework[2]()
            }
            2 -> {
                toUpdateTeacherHomework[1]()
                toUpdateTeacherHomework[2]()
            }
            3 -> {
                toUpdateTeacherHomework[0]()
                toUpdateTeacherHomework[1]()
                toUpdateTeacherHomework[2]()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_classes, container, false)
        // Fills the view right away; the listeners below rebuild the same root later.
        update(view)

        //登陆成功，更新界面
        val loginEvent = object {
            @Subscribe
            fun onUpdatePersonInfo(event: UpdatePersonInfo) {
                update(view)
            }
        }
        EventBus.getDefault().register(loginEvent)
        cancelLoginEvent = {
            EventBus.getDefault().unregister(loginEvent)
        }

        //退出登陆，更新界面
        val logoutEvent = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                update(view)
            }
        }
        val broadcastManager = LocalBroadcastManager.getInstance(context!!)
        // The IntentFilter comes from LogoutFilterLambda; this receiver is local to the app
        // process through LocalBroadcastManager.
        broadcastManager.registerReceiver(logoutEvent, LogoutFilterLambda())
        cancelLogoutEvent = {
            broadcastManager.unregisterReceiver(logoutEvent)
        }

        val gotoMonthReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                update(view)
            }
        }
        // Unlike the logout receiver, this one goes through the activity's registerReceiver, so it
        // must also be unregistered through the activity.
        IntentFilter().run {
            addAction("monthClass")
            activity!!.registerReceiver(gotoMonthReceiver, this)
        }
        unregisterBroadcast = {
            activity!!.unregisterReceiver(gotoMonthReceiver)
        }

        return view
    }

    /**
     * By this point onCreateView has returned the root, so view is set and the login overlay can
     * get its click handler.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //跳转到登陆页
        view!!.findViewById<FrameLayout>(R.id.needLogin).setOnClickListener(LoginTouristClickListener)
    }

    /**
     * Drops all three registrations; they capture the old root, so leaving them would keep
     * rebuilding a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelLoginEvent()
        cancelLogoutEvent()
        unregisterBroadcast()
    }

    /**
     * A user counts as logged in when "mine_uid" is non-empty. Without it, only the overlay is
     * shown and the sections are left as they are. With it, every call rewires the back button and
     * rebuilds both sections, then hides the overlay.
     */
    fun update(root: View) {
        val loginNotice = root.findViewById<View>(R.id.needLogin)
        if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
            loginNotice.visibility = View.VISIBLE
        } else {
            root.findViewById<View>(R.id.back).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity!!.onBackPressed()
                }
            })
            buildTodayClass(root)
            buildHomework(root)

            loginNotice.visibility = View.GONE
        }
    }

    /**
     * 打开我的班级
     */
    private fun buildTodayClass(root: View) {
        // The role decides which class screen opens: StudentClassActivity for "1", MyClassActivity
        // for any other value.
        val gotoMyClass = {
            if (PreferenceUtil(context).jueSe == "1") {
                startActivity(Intent(activity, StudentClassActivity::class.java))
            } else {
                startActivity(Intent(activity, MyClassActivity::class.java))
            }
        }

        root.findViewById<View>(R.id.myClass).setOnClickListener(GotoMyClassClickListener(gotoMyClass))

        root.findViewById<View>(R.id.seeTimeTable).setOnClickListener(HomeNavClickListener)
        root.findViewById<TextView>(R.id.today).text = TodayTextLambda()

        val loading = root.findViewById<View>(R.id.loading)
        // Old children are removed first, so repeated update calls don't stack copies of today's
        // classes.
        val topBox = root.findViewById<FrameLayout>(R.id.topBox).apply {
            removeAllViews()
        }
        // TodayClassLambda gets the fragment, the emptied box and the loading view, and receives
        // the JSON result of the request.
        getTodayTimeTable(root, TodayClassLambda(this, topBox, loading))
    }

    /**
     * Type "1" opens the class detail with kid, name as class_title, and status. Type "2" opens
     * the memo screen with name, address, and stime/etime converted by DateUtils.timeRelative.
     * optString gives "" for a missing key, so items with no type or another type open nothing.
     */
    fun gotoClassDetailStudent(item: JSONObject) {
        if (item.optString("type") == "1") {
            startActivity(Intent(context, StuClassDetailActivity::class.java)
                    .putExtra("kid", item.optString("kid"))
                    .putExtra("class_title", item.optString("name"))
                    .putExtra("status", item.optString("status")))
        } else if (item.optString("type") == "2") {
            val intent = Intent(context, AddMemoActivity::class.java).apply {
                putExtra("title", item.optString("name"))
                putExtra("content", item.optString("address"))
                val stime = DateUtils.timeRelative(item.optString("stime"))
                val etime = DateUtils.timeRelative(item.optString("etime"))
                putExtra("stime", stime)
                putExtra("etime", etime)
            }
            startActivity(intent)
        }
    }

    /**
     * For type "1", status "1" opens the pre-class detail with the raw "time" value. Any other
     * status opens the class detail, with stime converted by DateUtils.timets and status sent as
     * isclassed. Type "2" opens the same memo screen as for students.
     */
    fun gotoClassDetailTeacher(item: JSONObject) {
        if (item.optString("type") == "1") {
            if (item.optString("status") == "1") {
                startActivity(Intent(context, TeaClsPreDetailActivity::class.java)
                        .putExtra("kid", item.optString("kid"))
                        .putExtra("date", item.optString("time")))
            } else {
                startActivity(Intent(context, TeaClsDetailActivity::class.java)
                        .putExtra("kid", item.optString("kid"))
                        .putExtra("date", DateUtils.timets(item.optString("stime")))
                        .putExtra("name", item.optString("name"))
                        .putExtra("isclassed", item.optString("status")))
            }
        } else if (item.optString("type") == "2") {
            startActivity(Intent(context, AddMemoActivity::class.java)
                    .putExtra("title", item.optString("name"))
                    .putExtra("content", item.optString("address"))
                    .putExtra("stime", DateUtils.timeRelative(item.optString("stime")))
                    .putExtra("etime", DateUtils.timeRelative(item.optString("etime"))))
        }
    }

    /**
     * Both branches send the same uid, token and type "1". The role only picks the endpoint and
     * the callback wrapper, and both wrappers pass the result to next.
     */
    private fun getTodayTimeTable(root: View, next: (JSONObject) -> Unit) {
        if (PreferenceUtil(context).jueSe == "1") {
            val params = AjaxParams().apply {
                put("userid", SPStaticUtils.getString("mine_uid"))
                put("token", SPStaticUtils.getString("mine_key_token"))
                put("type", "1")
            }
            HttpUtil.stuTodayClass(params, StudentTodayTimeTableCallback(next))
        } else {
            val params = AjaxParams().apply {
                put("userid", SPStaticUtils.getString("mine_uid"))
                put("token", SPStaticUtils.getString("mine_key_token"))
                put("type", "1")
            }
            HttpUtil.getClassFrom(params, TeacherTodayTimeTableCallback(next))
        }
    }

    /**
     * Row layout for all student tabs and for the teacher's first tab.
     */
    private val listItem = R.layout.my_homework_item2

    /**
     * 建立作业tab
     */
    private fun buildHomework(root: View) {
        // Students don't get the give-homework button. For teachers, the route opens with request
        // code 101, so its result comes back to the host activity.
        val isStudent = PreferenceUtil(context).jueSe == "1"
        root.findViewById<View>(R.id.giveHomework).apply {
            if (isStudent) {
                visibility = View.GONE
            } else {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ARouter.getInstance().build("/my/giveHomework").navigation(this@ClassFragment2.activity, 101)
                    }
                })
                visibility = View.VISIBLE
            }
        }
        //建立作业列表
        val box = root.findViewById<FrameLayout>(R.id.arrowContextBox).apply {
            removeAllViews()
        }
        //学生：未完成 已提交 已批改
        //老师：已布置 待批改 已批改
        val titles = if (isStudent) {
            arrayOf("未完成", "已提交", "已批改")
        } else {    //老师的title
            arrayOf("已布置", "待批改", "已批改")
        }
        // The builder returns four entries: indices 0 to 2 are the page FrameLayouts and index 3
        // is the ViewPager, as the casts below rely on.
        val pages = ViewPagerBuilder().drawOn(box).onSize(3).build(titles)
        val radioGroup = root.findViewById<RadioGroup>(R.id.titleRg)
        val radioButtons = arrayOf(R.id.titleBtn1, R.id.titleBtn2, R.id.titleBtn3)
        for (index in 0 until 3) {
            root.findViewById<RadioButton>(radioButtons[index]).run {
                text = titles[index]
            }
        }
        val vp = pages[3] as ViewPager
        val bind = RadioBindViewPager()
        bind.bind(vp, radioGroup, radioButtons)

        // Building a page also replaces that tab's entry in toUpdateTeacherHomework.
        for (type in 0 until 3) {
            buildPage(type, pages[type] as FrameLayout)
        }
    }

    /**
     * 建立作业分页
     */
    private fun buildPage(type: Int, box: FrameLayout) {
        // Each page stacks a list container and an empty-state view in box; the empty message
        // depends on role and tab, and any other type shows a generic message.
        val isStudent = PreferenceUtil(activity).jueSe == "1"
        // The empty view stays hidden until the request action reports no data.
        val nothingBox = View.inflate(activity, R.layout.homework_nothing, null).apply {
            visibility = View.GONE
        }
        val refresh = nothingBox.findViewById<View>(R.id.refresh)
        val nothingTxt = nothingBox.findViewById<TextView>(R.id.text).apply {
            if (isStudent) {
                setText(when (type) {
                    0 -> {
                        "没有作业"
                    }
                    1 -> {
                        "没有提交的作业"
                    }
                    2 -> {
                        "没有已批改的作业"
                    }
                    else -> {
                        "没有数据"
                    }
                })
            } else {
                setText(when (type) {
                    0 -> {
                        "还没有布置作业"
                    }
                    1 -> {
                        "没有作业需要批改"
                    }
                    2 -> {
                        "没有已批改的作业"
                    }
                    else -> {
                        "没有数据"
                    }
                })
            }
        }

        val laymain = FrameLayout(activity).apply {
        }

        // The order matters: nothingBox is added last, so in the FrameLayout it draws over the
        // list when visible.
        box.addView(laymain)
        box.addView(nothingBox)

        // The request fills this list and the binder reads from it, so both must get the same
        // instance.
        val list = ArrayList<HomeworkListItem>()
        val showNothing = ShowNothingAction(nothingBox)
        val hideNothing = HideNothingAction(nothingBox)
        // Student tabs and the teacher's tab 0 use the homework row and binders. The teacher's
        // tabs 1 and 2 use homework_class_item with ClassItemViewBinder and the ClassFragment2
        // request and binder.
        val lbc = ListBuilder().RefreshAndMore().let { lb ->
            when (type) {
                0 -> {
                    lb.drawOn(laymain).onLayout(listItem)
                            .bindView(ClassFragment2ItemViewFinder)
                            .bindData(HomeworkViewBind(this, list, type, isStudent))
                            .request(HomeworkDataRequest(type, showNothing, hideNothing, list))
                            .build()
                }
                else -> {
                    if (isStudent) {
                        lb.drawOn(laymain).onLayout(listItem)
                                .bindView(ClassFragment2ItemViewFinder)
                                .bindData(HomeworkViewBind(this, list, type, isStudent))
                                .request(HomeworkDataRequest(type, showNothing, hideNothing, list))
                                .build()
                    } else {
                        lb.drawOn(laymain).onLayout(R.layout.homework_class_item)
                                .bindView(ClassItemViewBinder)
                                .bindData(ClassFragment2ItemBind(this, list, type, isStudent))
                                .request(ClassFragment2DataRequest(type, showNothing, hideNothing, list))
                                .build()
                    }
                }
            }
        }

        toUpdateTeacherHomework[type] = RefreshAction(lbc)

        // Retry hides the empty view first, then reloads through the same list controller.
        refresh.setOnClickListener(RetryClickListener(hideNothing, lbc))
    }

    /**
     * Returns -1 when parsing fails, so "12" gives 12 and "abc" gives -1; a real "-1" can't be
     * told apart from a failure.
     */
    fun String.asInt(): Int {
        return try {
            Integer.parseInt(this)
        } catch (e: Exception) {
            -1
        }
    }
}
