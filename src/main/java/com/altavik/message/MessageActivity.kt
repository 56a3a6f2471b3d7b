/*
 * Shows the user's paged message list and turns each message into an action: accepting a friend
 * request, or opening the screen that matches the message type. All the work happens in build().
 * It wires the toolbar, the empty and loading states, and one shared VIP popup, then defines
 * update, which rebuilds a ListBuilder list on every call. The list's request callback fills a
 * shared ArrayList page by page, and the bind callbacks read rows from that same list by index. So
 * a row can only be bound after its page has been added to the list.
 */
package com.altavik.message

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.ApplyForFriendBean
import com.entity.Response4List
import com.glide.GlideUtil
import com.utils.PreferenceUtil
import com.widget.TimeSelectPopuWin
import com.youth.xframe.widget.XToast
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.classes.StuClassDetailActivity
import com.altavik.forum.CirclePageDetailActivity
import com.altavik.forum.VideoDetailActivity
import com.altavik.live.CreateZbActivity
import com.altavik.live.DredgeZbActivity
import com.altavik.login.LoginTouristActivity
import com.altavik.mine.PianoCompanyLiveConfirmActivity
import com.altavik.mine.SysMessageDetailActivity
import com.altavik.mine.TeacherComfirmActivity
import com.altavik.mine.TeacherComfirmOtherActivity
import com.altavik.mine.TraningZbActivity
import com.altavik.mine.vip.MyVipActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.JsonCallBack
import com.altavik.utils.ListBuilder
import com.altavik.utils.TextUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.tsz.afinal.http.AjaxParams
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Registers the screen with ARouter under this path, so other code can open it by path instead of
 * by class.
 */
@Route(path = "/message/main")
class MessageActivity : BaseActivity() {

    /**
     * Row layout handed to ListBuilder; bindView expects it to contain the head, title, time,
     * shortText and agree views.
     */
    private val itemLayout = R.layout.item_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)

        build()
    }

    /**
     * Builds the whole screen in one pass. The local lambdas it defines share the views and the
     * message list, so they only work inside this method.
     */
    private fun build() {
        // Starts as a no-op so the refresh listener below can refer to it. Kotlin captures this
        // var by reference, so the listener runs the real loader assigned later, not this empty
        // body.
        var update = {}

        findViewById<View>(org.opencv.R.id.back).setOnClickListener { onBackPressed() }
        val loading = findViewById<View>(R.id.loading)
        val listBox = findViewById<FrameLayout>(R.id.listBox)
        val nothing = findViewById<View>(R.id.nothing)
        findViewById<View>(R.id.refresh).setOnClickListener { update() }
        // Empty state: shows the placeholder, hides the list without removing it from layout, and
        // drops the spinner.
        val showNothing = {
            nothing.visibility = View.VISIBLE
            listBox.visibility = View.INVISIBLE
            loading.visibility = View.GONE
        }
        val hideNothing = {
            nothing.visibility = View.GONE
        }
        // Message rows shared between the network callback that fills them and bindData, which
        // reads them by the index ListBuilder passes in.
        val list = ArrayList<ApplyForFriendBean.DataBean>()
        val showContent = {
            loading.visibility = View.GONE
            listBox.visibility = View.VISIBLE
        }

        // The VIP dialog is inflated and wrapped once, then reused by every type 5 row click. That
        // is why callers check isShowing before showing it again.
        val vipView = LayoutInflater.from(this).inflate(R.layout.vip_dialog, null)
        val timeSelectPopuWin = TimeSelectPopuWin(this, vipView)
        vipView.findViewById<View>(R.id.close).setOnClickListener {
            if (timeSelectPopuWin.isShowing)
                timeSelectPopuWin.dismiss()
        }
        // Closes the popup before leaving for the VIP screen, so it is not still open on return.
        vipView.findViewById<View>(R.id.bugVip).setOnClickListener {
            timeSelectPopuWin.dismiss()
            startActivity(Intent(this, MyVipActivity::class.java))
        }

        // Every call clears listBox and builds a brand-new list, so a refresh restarts paging from
        // the first request instead of adding to the old view tree.
        update = {
            listBox.removeAllViews()

            ListBuilder()
                    .RefreshAndMore()
                    .drawOn(listBox)
                    .onLayout(itemLayout)
                    .bindView {
                        // Looks each child view up once per row view and stores it in the row map
                        // under a fixed key; bindData later reads the same keys back with casts.
                        val view = it["root"] as View
                        it["head"] = view.findViewById<View>(R.id.head)
                        it["title"] = view.findViewById<View>(R.id.title)
                        it["time"] = view.findViewById<View>(R.id.time)
                        it["shortText"] = view.findViewById<View>(R.id.shortText)
                        it["agree"] = view.findViewById<View>(R.id.agree)
                    }
                    .bindData {
                        // The entry index selects the row in the shared list, so it must stay
                        // within the pages added so far.
                        val view = it["root"] as View
                        val index = it["index"] as Int
                        val item = list[index]

                        //设置头像
                        if (!isDestroyed)
                            // The avatar is only requested while the activity is still alive, so a
                            // late bind after finishing does not start an image load for it.
                            GlideUtil.setCircleGlides(this, item.getImg(), it["head"] as ImageView)

                        //名字
                        (it["title"] as TextView).text = item.getTitle()
                        //时间
                        (it["time"] as TextView).text = item.getTime()
                        //签名
                        (it["shortText"] as TextView).text = item.getContent()
                        //状态
                        val agreeBtn = it["agree"] as TextView
                        // Status "2" locks the button as agreed and "3" as refused. Any other
                        // non-empty value shows a clickable agree label. A null or empty status
                        // leaves the button with whatever text and clickability it had before.
                        item.getStatus().let {
                            if (it != null && it != "")
                                if (it == "2") {
                                    agreeBtn.setText("已同意")
                                    agreeBtn.setClickable(false)
                                } else if (it == "3") {
                                    agreeBtn.setText("已拒绝")
                                    agreeBtn.setClickable(false)
                                } else {
                                    agreeBtn.setText("同意")
                                    agreeBtn.setClickable(true)
                                }
                        }

                        // Only type 1 messages show the agree button. Every other type hides it,
                        // and the row click below handles them.
                        if (item.getType() == 1) {
                            agreeBtn.setOnClickListener {

                                // The request sends the stored user id and token together with the
                                // message's xid, which identifies the request being accepted.
                                var params = AjaxParams()
                                params.put("userid", SPStaticUtils.getString("mine_uid"))
                                params.put("token", SPStaticUtils.getString("mine_key_token"))
                                params.put("xid", item.getXid())
                                HttpUtil.agreeBeFriend(params, object : JsonCallBack() {
                                    override fun onSuccess(t: Boolean, strMsg: String, json: JSONObject) {
                                        try {
                                            // The server's status is compared as the string
                                            // "true". On success only the button is changed, not
                                            // item's status, so a later bind of this row shows the
                                            // status held in the list.
                                            if (json.getString("status") == "true") {
                                                Toast.makeText(this@MessageActivity, "添加成功", Toast.LENGTH_SHORT).show()
                                                agreeBtn.setText("已同意")
                                                agreeBtn.setClickable(false)
                                            } else {
                                                // On failure the server's error_msg is shown as a
                                                // warning toast. If status or error_msg is missing,
                                                // the JSONException is caught and nothing is shown.
                                                if (json.getString("error_msg") != null) {
                                                    val error_msg = json.getString("error_msg")
                                                    XToast.warning(error_msg)
                                                }
                                            }
                                        } catch (e: JSONException) {
                                        }
                                    }
                                })
                            }
                            // Repeats the lock for answered requests after the click listener has
                            // been attached, so status "2" or "3" stays non-clickable.
                            if (item.getStatus() == "2" || item.getStatus() == "3")
                                agreeBtn.setClickable(false)
                            agreeBtn.visibility = View.VISIBLE
                        } else
                            agreeBtn.visibility = View.GONE

                        // A row tap dispatches on the message type. Types with no branch here,
                        // including type 1, do nothing on tap.
                        view.setOnClickListener {
                            when (item.getType()) {
                                2 -> {
                                    val intent = Intent(this, StuClassDetailActivity::class.java)
                                    val xInfo = item.getX_info()
                                    intent.putExtra("kid", xInfo.getKid())
                                    intent.putExtra("status", item.getA())
                                    startActivity(intent)
                                }
                                // Homework message: opens the homework detail route with the ids,
                                // avatar, nickname and time from the message.
                                3 -> {
                                    val bean = item
                                    val xInfo = bean.getX_info()
                                    var i = 0
                                    try {
                                        // A type that does not parse as an integer leaves i at 0,
                                        // and 0 is passed on as the type.
                                        i = Integer.valueOf(xInfo.getType())
                                    } catch (e: Exception) {
                                    }

                                    var isStudent: Boolean
                                    // isStudent is true only when the stored role is exactly "1";
                                    // any other value, including null, counts as not a student.
                                    if (PreferenceUtil(this).getJueSe() == "1") {
                                        isStudent = true
                                    } else {
                                        isStudent = false
                                    }

                                    ARouter.getInstance().build("/my/homeworkDetail")
                                            .withString("hID", xInfo.getHid())
                                            .withString("stuID", xInfo.getStu_id())
                                            .withString("headImg", bean.getImg())
                                            .withString("nikeName", xInfo.getNickname())
                                            .withString("date", bean.getTime())
                                            .withBoolean("isStudent", isStudent)
                                            .withInt("type", i)
                                            .navigation()
                                }

                                // Topic message: l_type "2" opens the video detail and "1" opens
                                // the circle page. Any other or empty l_type does nothing. Both
                                // screens get x_kid parsed as an Int topic id.
                                4 -> {
                                    val xInfo = item.getX_info()
                                    if (!TextUtils.isEmpty(xInfo.getL_type()) && item.getX_info().getL_type() == "2") {
                                        val intent = Intent(this, VideoDetailActivity::class.java)
                                        intent.putExtra("topic_id", java.lang.Integer.parseInt(item.getX_kid()))
                                        startActivity(intent)
                                    } else {
                                        if (!TextUtils.isEmpty(item.getX_info().getL_type()) && item.getX_info().getL_type() == "1") {
                                            val intent = Intent(this, CirclePageDetailActivity::class.java)
                                            intent.putExtra("topic_id", java.lang.Integer.parseInt(item.getX_kid()))
                                            startActivity(intent)
                                        }
                                    }
                                }

                                // Piano piece message: the player opens when the piece costs 0
                                // integral or the stored isVip flag is set.
                                5 -> {
                                    val xInfo = item.getX_info()
                                    if (xInfo.getIntegral() == 0 || PreferenceUtil.getBoolean("isVip", false)) {
                                        val xInfo = item.getX_info()

                                        // Every null field is passed as an empty string, so the
                                        // player route always receives all ten keys.
                                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                                .withString("lid", xInfo.getLid() ?: "")
                                                .withString("url", xInfo.getZip() ?: "")
                                                .withString("music_url", xInfo.getUrl() ?: "")
                                                .withString("hid", xInfo.getHid() ?: "")
                                                .withString("hscore", xInfo.getPoint() ?: "")
                                                .withString("title", xInfo.getName() ?: "")
                                                .withString("hwPianoModel", xInfo.getH_status() ?: "")
                                                .withString("type", xInfo.getType() ?: "")
                                                .withString("speed", xInfo.getSpeed() ?: "")
                                                .withString("htype", xInfo.getClassify() ?: "")
                                                .navigation()

                                    } else {
                                        // Without a stored user id the user is sent to login
                                        // first. A logged-in non-VIP user gets the shared VIP
                                        // popup instead, and only if it is not already open.
                                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                                            startActivity(Intent(this, LoginTouristActivity::class.java))
                                        } else if (!timeSelectPopuWin.isShowing) {
                                            timeSelectPopuWin.showSelectTimePopupWindow(vipView)
                                        }
                                    }
                                }

                                // System message: the detail screen receives the message's xid and
                                // loads the full text itself.
                                9 -> {
                                    val intent = Intent(this@MessageActivity, SysMessageDetailActivity::class.java)
                                    intent.putExtra("xid", item.getXid())
                                    startActivity(intent)
                                }

                                // Live message: a null y_status ends the tap with no action. "1"
                                // and "2" lead to different screens, and other values do nothing.
                                7 -> {
                                    var xInfo = item.getX_info()
                                    val status = xInfo.getY_status() ?: return@setOnClickListener
                                    when (status) {
                                        "1" -> {
                                            val xInfo = item.getX_info()
                                            // x_info time is read as epoch milliseconds, and the
                                            // room opens only when the start is less than
                                            // 1,800,000 ms (30 minutes) away. For example, a start
                                            // 20 minutes ahead gives 1,200,000 and opens. A start
                                            // 40 minutes ahead gives 2,400,000 and does nothing. A
                                            // start already past gives a negative difference, so
                                            // it also opens.
                                            if (java.lang.Long.parseLong(xInfo.getTime())!! - Date().time < 1800000) {
                                                // kind "0" opens room creation with the title, kind,
                                                // room id and kid. kind "2" opens the training
                                                // screen keyed by yid. Other kinds do nothing.
                                                if (item.getX_info().getKind() == "0") {
                                                    val intent = Intent(this@MessageActivity, CreateZbActivity::class.java)
                                                    var xInfo = item.getX_info()
                                                    intent.putExtra("zbtitle", xInfo.getTitle())
                                                    intent.putExtra("zbtype", item.getX_info().getKind())
                                                    intent.putExtra("room_id", item.getX_info().getRoom_id())
                                                    intent.putExtra("kid", item.getX_info().getKid())
                                                    startActivity(intent)
                                                } else if (item.getX_info().getKind() == "2") {
                                                    val intent = Intent(this, TraningZbActivity::class.java)
                                                    var xInfo = item.getX_info()
                                                    intent.putExtra("part", xInfo.getYid())
                                                    startActivity(intent)
                                                }
                                            }
                                        }

                                        "2" -> {
                                            var xInfo = item.getX_info()
                                            // For status "2", x_kid is passed as part: kind "0"
                                            // goes to the live-opening screen and kind "2" goes to
                                            // the training screen.
                                            when (xInfo.getKind()) {
                                                "0" -> {
                                                    val intent = Intent(this@MessageActivity, DredgeZbActivity::class.java)
                                                    intent.putExtra("zbtype", "0")
                                                    intent.putExtra("part", item.getX_kid())
                                                    startActivity(intent)
                                                }
                                                "2" -> {
                                                    val intent = Intent(this, TraningZbActivity::class.java)
                                                    intent.putExtra("part", item.getX_kid())
                                                    startActivity(intent)
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                }

                                // Role confirmation message: a null kind ends the tap. "1" to "5"
                                // each open a confirmation screen with a different confirmType and
                                // role, and other kinds do nothing.
                                8 -> {
                                    val xInfo = item.getX_info()
                                    when (xInfo.getKind() ?: return@setOnClickListener) {
                                        "1" -> {
                                            val intent = Intent(this@MessageActivity, TeacherComfirmOtherActivity::class.java)
                                            intent.putExtra("confirmType", "teacher")
                                            intent.putExtra("role", 1)
                                            startActivity(intent)
                                        }
                                        "2" -> {
                                            val intent = Intent(this, TeacherComfirmOtherActivity::class.java)
                                            intent.putExtra("confirmType", "peiteacher")
                                            intent.putExtra("role", 2)
                                            startActivity(intent)
                                        }

                                        "3" -> {
                                            val intent = Intent(this, TeacherComfirmActivity::class.java)
                                            intent.putExtra("confirmType", "teacher")
                                            startActivity(intent)
                                        }

                                        "4" -> {
                                            val intent = Intent(this, TeacherComfirmActivity::class.java)
                                            intent.putExtra("confirmType", "tiaolushi")
                                            startActivity(intent)
                                        }

                                        "5" -> {
                                            val intent = Intent(this, PianoCompanyLiveConfirmActivity::class.java)
                                            startActivity(intent)
                                        }

                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .request(object : ListBuilder.DataRequest {
                        // ListBuilder calls this for each page it needs. The page number is sent
                        // as a string, with a page size of 20 requested per call.
                        override fun send(page: Int, next: ListBuilder.RequestNext) {

                            HttpUtil.getInstance().newInstence()
                                    .xiaoxi_list("User", "xiaoxi_list", page.toString() + "", "20", "1")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Observer<Response4List<ApplyForFriendBean.DataBean>> {

                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onNext(value: Response4List<ApplyForFriendBean.DataBean>) {
                                            // A response with null data changes nothing: the
                                            // spinner, the list and the shared rows stay as they
                                            // were, and next is not called.
                                            if (value.data != null) {
                                                showContent()
                                                val result = value.data
                                                // Only an empty first page counts as "no messages".
                                                // An empty later page just keeps the placeholder
                                                // hidden.
                                                if (result.size == 0 && page == 1)
                                                    showNothing()
                                                else
                                                    hideNothing()
                                                // Page 1 replaces the shared rows and later pages
                                                // append to them, so row indexes keep matching the
                                                // order in which pages arrived.
                                                if (page == 1)
                                                    list.clear()
                                                list.addAll(result)
                                                // Reports how many rows this page added. The rows
                                                // are already in the list, so binding them by index
                                                // is safe.
                                                next.next(result.size)
                                            }
                                        }

                                        // Any failure, even on a later page, shows the empty state
                                        // and hides the rows that were already loaded.
                                        override fun onError(e: Throwable) {
                                            showNothing()
                                        }

                                        override fun onComplete() {

                                        }
                                    })
                        }
                    })
                    .build()
        }

        // First load when the screen opens; the refresh button repeats the same call.
        update()
    }
}
