package com.altavik.message

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.bumptech.glide.Glide
import com.velmetia.EventData
import com.lorraro.UpdatePersonInfo
import com.glide.GlideUtil
import com.utils.TimeUtils
import com.youth.xframe.widget.XToast
import com.altavik.R
import com.altavik.base.fragment.BaseOldFragment
import com.altavik.cityChange.AppUtils
import com.altavik.home.JobActivity
import com.altavik.im.config.IMConfig
import com.altavik.login.LoginTouristActivity
import com.altavik.message.model.MessageModel
import com.altavik.mine.ShopActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.RadioBindViewPager
import com.altavik.utils.RefreshBind
import com.altavik.utils.Response
import com.altavik.utils.ViewPagerBuilder

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *    Description: 消息首页
 */

class MessageFragment : BaseOldFragment() {
    private var unbindLogout: () -> Unit = {}
    private var updateChatList: () -> Unit = {}
    private var unbindLoginSuc: () -> Unit = {}
    private var unregisterReceiver: () -> Unit = {}
    private var unregisterReceiverUnreadMsg: () -> Unit = {}
    private var unregisterReceiverMusicGroup: () -> Unit = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message, container, false).apply {
            initial(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbindLogout()
        unbindLoginSuc()
        unregisterReceiver()
        unregisterReceiverUnreadMsg()
        unregisterReceiverMusicGroup()
    }

    private fun initial(root: View) {
        var context = root.context
        root.findViewById<View>(R.id.book).setOnClickListener {
            startActivity(Intent(context, ConstantActivity::class.java))
        }
        val titleBtn1 = root.findViewById<RadioButton>(R.id.titleBtn1)
        val updateTitleText:(number:Int)->Unit = {
            titleBtn1.text = if (it != 0){
                "消息($it)"
            }else{
                "消息"
            }
            EventBus.getDefault().postSticky(EventData("key_show_num",it))
        }
        //构建ViewPager
        val box = root.findViewById<FrameLayout>(R.id.box)
        val titleRg = root.findViewById<RadioGroup>(R.id.titleRg)
        val pages = ViewPagerBuilder().drawOn(box).onSize(2).build()
        val viewPager = pages[2] as ViewPager
        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) { if (position == 1){
                val uid: String? = SPStaticUtils.getString("mine_uid")
                if (uid.isNullOrEmpty()){ARouter.getInstance().build("/app/LoginTouristActivity").
                navigation(this@MessageFragment.context, object: NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        viewPager.setCurrentItem(0,true)
                    }
                })
                }
            }
            }
            override fun onPageSelected(position: Int) { }
        })
        //绑定ViewPager和RadioGroup
        RadioBindViewPager().bind(viewPager, titleRg, arrayOf(
            R.id.titleBtn1,
            R.id.titleBtn2))
        //页面1
        buildPage1(pages[0] as FrameLayout, updateTitleText)
        //页面2
        buildPage2(pages[1] as FrameLayout)
    }

    private val itemLayout = R.layout.item_message2
    /**
     * 构建页面1
     */
    private fun buildPage1(box: FrameLayout, updateTitleText: (Int) -> Unit) {
        class MessageData(val name:String,val type:Int,val data: MessageModel.MessageItem?)
        box.addView(View.inflate(box.context, R.layout.page_loading, null))

        val showLoading: () -> Unit = { box.findViewById<View>(R.id.loading).visibility = View.VISIBLE }
        val hideLoading: () -> Unit = { box.findViewById<View>(R.id.loading).visibility = View.GONE }

        val container = box.findViewById<FrameLayout>(R.id.container)
        val imageIds = intArrayOf(R.drawable.icon_shopping, R.drawable.icon_circle, R.drawable.icon_question, R.drawable.icon_notice,
            R.drawable.icon_position, R.drawable.icon_recruit, R.drawable.icon_class)
        val messages = arrayOf("商城通知", "乐圈动态", "题库消息", "系统通知","找工作消息", "招老师消息", "课程作业")

        val dataList  = arrayListOf<MessageData>()//数据内容
        val numberList  = arrayListOf<Int>()//未读消息显示
            var  updateMusicGroupNumber:(Int)->Unit = { }
            var indexMusic = -1
        val listBuilder = ListBuilder().simple()
        val controller = listBuilder.drawOn(container).onLayout(itemLayout).onSize { dataList.size }
            .bindView { map ->
                val root = map["root"] as View
                map["img"] = root.findViewById<View>(R.id.img)
                map["title"] = root.findViewById<View>(R.id.title)
                map["time"] = root.findViewById<View>(R.id.time)
                map["box"] = root.findViewById<View>(R.id.box)
                map["content"] = root.findViewById<View>(R.id.content)
                map["number"] = root.findViewById<View>(R.id.number)
                root.setOnClickListener {
                    val index = map["index"] as Int
                    val data = dataList[index]
                    val type = data.type
                    val uid: String = SPStaticUtils.getString("mine_uid")
                    if (uid.isNullOrEmpty()){
                        ARouter.getInstance()
                            .build("/app/LoginTouristActivity").navigation()
                    }else{
                        when(type){
                            0->{
                                startActivity(Intent(context, ShopActivity::class.java)
                                        .putExtra("url",
                                            """
                                https://shop.music-mall.example/wap/news.html?userid=${SPStaticUtils.getString("mine_uid")}
                                &token=${SPStaticUtils.getString("mine_key_token")}""".trimIndent().replace("\n", ""))
                                        .putExtra("title","乐器商城"))
                                numberList[index] = 0
                            }
                            1->{
                                val uid: String? = SPStaticUtils.getString("mine_uid")
                                if (uid.isNullOrEmpty()){
                                    startActivity(Intent(context, LoginTouristActivity::class.java))
                                }else{
                                    ARouter.getInstance().build("/message/musicGroup").navigation()
                                }
                            }
                            3->{
                                ARouter.getInstance().build("/message/list").withInt("type", 3)
                                    .navigation()
                                Handler().postDelayed({
                                    (map["number"] as View).visibility = View.GONE
                                }, 500)
                                numberList[index] = 0
                            }
                            4->{
                                if (!AppUtils.isPad(context)){
                                    startActivity(Intent(context, JobActivity::class.java)
                                        .putExtra("url","""
                        http://203.0.113.10:8054/html/recruitment/message/recruit_message.html?
                        a=1&userid=${SPStaticUtils.getString("mine_uid")}&token=${SPStaticUtils.getString("mine_key_token")}
                        &t_shebei=5f0f1e28a16c90a8&t_leixin=1&type=1""".trimIndent().replace("\n", "")) as Intent?)
                                    numberList[index] = 0
                                }else{
                                    XToast.info("请在手机版查看")   //点击找工作消息
                                }
                            }
                            5->{
                                if (!AppUtils.isPad(context)){
                                    startActivity(Intent(context, JobActivity::class.java)
                                        .putExtra("url","""
                        http://203.0.113.10:8054/html/recruit_teachers/recruit_resume/recruit_message.html?
                        userid=${SPStaticUtils.getString("mine_uid")}&token=${SPStaticUtils.getString("mine_key_token")}
                        &t_shebei=5f0f1e28a16c90a8&t_leixin=1&type=1""".trimIndent().replace("\n", "")) as Intent?)
                                    numberList[index] = 0
                                }else{
                                    XToast.info("请在手机版查看") //点击招老师消息
                                }
                            }
                            6->{
                                ARouter.getInstance().build("/message/list").withInt("type", 6)
                                    .navigation()
                                Handler().postDelayed({
                                    (map["number"] as View).visibility = View.GONE
                                }, 500)
                                numberList[index] = 0
                            }
                        }
                    }
                    var count = 0
                    numberList.forEach {
                        count += it
                    }
                    updateTitleText(count)
                }
            }.bindData { map ->
                val index = map["index"] as Int
                val info = dataList[index]
                val type = info.type
                val imgView = map["img"] as ImageView
                Glide.with(this).load(imageIds[type]).into(imgView)
                (map["title"] as TextView).text = info.name
                val content =  info?.data?.info?.x_content
                if (!(content == null || content == "")){
                    (map["content"] as TextView).text =  info?.data?.info?.x_content
                    val number = numberList[index]
                    val numberView = map["number"] as TextView
                    if (number != 0){
                        numberView.text = if (number > 99) "99+" else "$number"
                        numberView.visibility = View.VISIBLE
                    }else{
                        numberView.visibility = View.GONE
                    }
                    (map["box"] as View).visibility = View.VISIBLE
                }else {
                    (map["box"] as View).visibility = View.GONE
                }
                (map["time"] as TextView).text = info?.data?.info?.x_time //设置时间

                if (type == 1){
                    updateMusicGroupNumber = {
                        val numberView = map["number"] as TextView
                        if (it >0){
                            numberView.text = if (it > 99) "99+" else "$it"
                            numberView.visibility = View.VISIBLE
                        }else{
                            numberView.visibility = View.GONE
                        }
                    }
                }
            }.build()
        val update: (Boolean) -> Unit = { isUnread: Boolean ->
            showLoading()
            HttpUtil.getInstance().newInstence().xiaoxi_main("Inform", "xiaoxi_main", true)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Response<MessageModel>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(value: Response<MessageModel>) {
                        val model = value.data
                        dataList.clear()
                        if (!model.xitong?.info?.x_content.isNullOrEmpty()){
                            dataList.add(MessageData(messages[3],3,model.xitong))
                        }
                        if (!model.zuoye?.info?.x_content.isNullOrEmpty()){
                            dataList.add(MessageData(messages[6],6,model.zuoye))
                        }
                        if (!model.tiezi?.info?.x_content.isNullOrEmpty()){
                            dataList.add(MessageData(messages[1],1,model.tiezi))
                            indexMusic = dataList.size - 1
                        }
                        if (!model.shangcheng?.info?.x_content.isNullOrEmpty()){
                            dataList.add(MessageData(messages[0],0,model.shangcheng))
                        }
                        if (!model.zhaogongzuo?.info?.x_content.isNullOrEmpty()){
                            dataList.add(MessageData(messages[4],4,model.zhaogongzuo))
                        }
                        if (!model.zhaolaoshi?.info?.x_content.isNullOrEmpty()){
                            dataList.add(MessageData(messages[5],5,model.zhaolaoshi))
                        }

                        numberList.clear()
                        dataList.forEach { info ->
                            var  messageNumber = try {
                                info?.data?.count?.toInt() ?: 0}catch (e:Exception){0}
                            numberList.add(messageNumber)
                        }
                        var count = 0
                        numberList.forEach {
                            count += it
                        }

                        if (isUnread) {
                            updateTitleText(count)
                        }
                        controller.refresh()
                        hideLoading()
                    }
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                    override fun onComplete() {}
                })
        }
        val refreshBind = RefreshBind()
        refreshBind.bind(controller.recyclerView()) { update(true) }

        val eventConversationRefresh = object {
            @Subscribe
            fun onUpdatePersonInfo(event: UpdatePersonInfo) {
                update(true)
            }
        }
        EventBus.getDefault().register(eventConversationRefresh)
        unbindLoginSuc = {
            EventBus.getDefault().unregister(eventConversationRefresh)
        }
        update(true)



        val broadcastManager = LocalBroadcastManager.getInstance(context!!)
        val refreshUI = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val number = intent?.getIntExtra("number",-1) ?: -1
                if (number >= 0){
                    if (indexMusic != -1){
                        numberList[indexMusic] = number
                    }
                    var count = 0
                    numberList.forEach {
                        count += it
                    }
                    updateTitleText(count)
                    updateMusicGroupNumber(number)
                }
            }
        }
        broadcastManager.registerReceiver(refreshUI, IntentFilter().apply { addAction("/update/musicGroupMsgNumber") })

        val unreadMsgNumberReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val add = intent?.getBooleanExtra("add", false) ?: false
                if (add){
                    update(false)
                }

            }
        }
        broadcastManager.registerReceiver(unreadMsgNumberReceiver, IntentFilter().apply { addAction("/update/unreadMsg") })
        unregisterReceiverUnreadMsg = {
            broadcastManager.unregisterReceiver(unreadMsgNumberReceiver)
        }

        unregisterReceiverMusicGroup = {
            broadcastManager.unregisterReceiver(refreshUI)
        }

        val logoutReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {update(true)}
        }
        broadcastManager.registerReceiver(logoutReceiver, IntentFilter().apply { addAction("/logout") })
        unbindLogout = { broadcastManager.unregisterReceiver(logoutReceiver) }
    }
    /**
     * 构建页面2
     */
    private fun buildPage2(box: FrameLayout) {
        //在视图中注入加载条目
        box.removeAllViews()
        box.addView(View.inflate(box.context, R.layout.im_loading, null))
        //加载无数据时显示的视图
        val emptyView = box.findViewById<View>(R.id.nothing)
        val loadingView = box.findViewById<View>(R.id.loading)
        //用于更新视图的函数
        val showLoading: () -> Unit = { loadingView.visibility = View.VISIBLE }
        val hideLoading: () -> Unit = { loadingView.visibility = View.GONE }
        val showNothing: () -> Unit = { emptyView.visibility = View.VISIBLE }
        val hideNothing: () -> Unit = { emptyView.visibility = View.GONE }
        //列表
        val container = box.findViewById<FrameLayout>(R.id.container)
        //会话数据列表
        val dataList = arrayListOf<HashMap<String, Any?>>()
        var refresh: () -> Unit = {}
        val listBuilder = ListBuilder().simple()
        val controller = listBuilder.drawOn(container).onLayout(itemLayout).onSize { dataList.size }
            .bindView { map ->
                val root = map["root"] as View
                map["img"] = root.findViewById<View>(R.id.img)
                map["title"] = root.findViewById<View>(R.id.title)
                map["time"] = root.findViewById<View>(R.id.time)
                map["box"] = root.findViewById<View>(R.id.box)
                map["content"] = root.findViewById<View>(R.id.content)
                map["number"] = root.findViewById<View>(R.id.number).apply {
                    setBackgroundResource(R.drawable.message_num2)
                }
                root.setOnClickListener {
                    val index = map["index"] as Int
                    val info = dataList[index]
                    val config = IMConfig()
                    config.setTitle(info["name"] as String)
                    val selfImg = SPStaticUtils.getString("mine_key_avatar")
                    config.setUserOfMe(SPStaticUtils.getString("mine_uid"),
                        SPStaticUtils.getString("mine_uid"),
                        if(selfImg.isNullOrEmpty()) "R.drawable.ic_default_avatar"
                        else "http://assets.piano-app.example/"+selfImg)

                    val toImg = info["img"].toString()
                    config.setUserOfYou(info["id"].toString(), info["name"].toString(),
                        if (toImg.isNullOrEmpty()) "R.drawable.ic_default_avatar"
                        else  "http://assets.piano-app.example/"+toImg)
                    ARouter.getInstance().build("/app/MessageListActivity")
                        .withSerializable("data",config).navigation()
                }
                root.setOnLongClickListener {
                    val index = map["index"] as Int
                    val info = dataList[index]
                    val popMenu = PopupMenu(context,it)
                    popMenu.menu.add(0, 1, 0, "删除")
                    popMenu.setOnMenuItemClickListener {
                        //删除会话
                        JMessageClient.deleteSingleConversation(info["id"].toString())
                        refresh()
                        true
                    }
                    popMenu.show()
                    true
                }

            }.bindData { map ->
                val index = map["index"] as Int
                val info = dataList[index]
                val imgView = map["img"] as ImageView
                val img = info["img"] ?: ""
                GlideUtil.setCircleGlides(context, img as String, imgView)
                (map["title"] as TextView).text = info["name"] as String
                (map["time"] as TextView).text = TimeUtils.stampToTime(info["time"] as Long)
                (map["content"] as TextView).text = info["content"] as String
            }.build()
        refresh = {
            updateChatList()
            val mList = JMessageClient.getConversationList()
            if (mList.isNullOrEmpty()){
                //显示提示：没有数据
                showNothing()
            }
        }
        updateChatList = {
            hideNothing()
            showLoading()
            dataList.clear()
            val list: MutableList<Conversation>? = JMessageClient.getConversationList()
            if (!list.isNullOrEmpty() && list.size>=1) {
                list.forEach {
                    val userInfo = it.targetInfo as UserInfo
                    val map = hashMapOf<String, Any>()
                    map["id"] = userInfo.userName as String
                    map["img"] = userInfo.address ?: ""
                    map["name"] = userInfo.nickname ?: ""
                    map["time"] = userInfo.getmTime().toLong() as Long
                    map["content"] =
                        it.latestText.let { if (it.isNullOrEmpty()) "提交作业" else it }
                    dataList.add(map as HashMap<String, Any?>)
                }
            }
            controller.refresh()
            if (dataList.isNullOrEmpty()){
                //显示提示：没有数据
                showNothing()
            }
            hideLoading()
        }
        val refreshBind = RefreshBind()
        refreshBind.bind(controller.recyclerView())
        box.findViewById<View>(R.id.refresh).setOnClickListener { updateChatList() }

        updateChatList()
    }
}
