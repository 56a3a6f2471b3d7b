/*
 * Builds a three-tab homework list screen inside the given activity, choosing tab titles, row
 * layouts, row contents and actions by whether the stored role marks the user as a student. build
 * reads the starting tab from the intent, gets three page frames and a ViewPager from
 * ViewPagerBuilder, binds the title radio buttons to the pager, and calls buildPage once per tab.
 * Each buildPage call owns a private item list and an empty-state view, loads pages of homework
 * from the server into that list, and stores a refresh action in the shared
 * toUpdateTeacherHomework array. updateTeacherHomework replays those stored actions, so it reloads
 * anything only after build has run.
 */
package com.altavik.mine.homework

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.HomeworkListItem
import com.entity.Response4List
import com.glide.GlideUtil
import com.utils.PreferenceUtil
import com.altavik.R
import com.altavik.mine.homework.view.ClassStatusListActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.GsonUtils
import com.altavik.utils.ListBuilder
import com.altavik.utils.RadioBindViewPager
import com.altavik.utils.ViewPagerBuilder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Every view lookup, preference read, image load and navigation below goes through this activity,
 * so build needs the activity's layout with the pager box, title group and title buttons already
 * set.
 */
class MyHomework(val activity: Activity) {
    /**
     * Row layout for every student tab and for the teacher's first tab; the teacher's other two
     * tabs use the class item layout instead.
     */
    private val listItem = R.layout.my_homework_item2

    /**
     * One refresh action per tab, indexed by the tab number given to buildPage. The placeholders
     * do nothing, so calls to updateTeacherHomework before build have no effect; buildPage
     * replaces each slot with a call to that tab's list refresh.
     */
    private val toUpdateTeacherHomework = arrayOf(
        {},
        {},
        {}
    )

    /**
     * Reloads the tabs a change touches: 0 refreshes only the first tab, 1 and 2 both refresh the
     * second and third tabs together, 3 refreshes all three, and any other value does nothing.
     */
    fun updateTeacherHomework(page: Int){
        when(page){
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

    fun build(){
        // Starting tab from the launching intent; a missing extra opens the first tab.
        val page = activity.intent.getIntExtra("page", 0)

        // Host frame for the pager, and the title group below, are looked up in the activity's own
        // layout.
        val vfb = activity.findViewById<FrameLayout>(R.id.viewPagerBox)
        // A role value equal to "1" marks a student; any other value gets the teacher titles and
        // teacher behaviour.
        val isStudent = PreferenceUtil(activity).jueSe == "1"
        val titles = when(isStudent){
            true -> arrayOf("未完成", "已提交", "已批改")
            else -> arrayOf("已布置", "待批改", "已批改")
        }
        val viewPagerBuilder = ViewPagerBuilder()
        // Three pages with these titles are requested; the returned array holds the three page
        // frames at indices 0 to 2 and the ViewPager at index 3, which the casts below rely on.
        val out = viewPagerBuilder.drawOn(vfb).onSize(3).build(titles)

        val titleRg = activity.findViewById<RadioGroup>(R.id.titleRg)
        val titleBtnIds = arrayOf(R.id.titleBtn1, R.id.titleBtn2, R.id.titleBtn3)

        // The radio buttons take the same titles as the pages, in the order of titleBtnIds.
        for (i in 0 until 3){
            activity.findViewById<RadioButton>(titleBtnIds[i]).text = titles[i]
        }

        val viewPager = out[3] as ViewPager

        // The pager is bound to the title group with the button ids given in page order, so button
        // i corresponds to page i.
        val rbvp = RadioBindViewPager()
        rbvp.bind(viewPager, titleRg, titleBtnIds)

        // The tab index is also the query type sent to the server and the slot in
        // toUpdateTeacherHomework, so each frame must go with its own index.
        buildPage(0, out[0] as FrameLayout)
        buildPage(1, out[1] as FrameLayout)
        buildPage(2, out[2] as FrameLayout)

        // The requested tab is selected only after all three pages have been built.
        viewPager.currentItem = page
    }

    /**
     * Fills one tab, where type is the tab index 0 to 2. Students get the item layout on every
     * tab; teachers get it only on tab 0 and the class layout on tabs 1 and 2. Both branches share
     * the same empty view, item list and request code, differing in how rows are bound and which
     * action button they show.
     */
    private fun buildPage(type: Int, box: FrameLayout){
        val isStudent = PreferenceUtil(activity).jueSe == "1"

        // Empty-state view inflated without a parent and kept hidden until a first page comes back
        // with no items.
        val nothingBox = android.view.View.inflate(activity, R.layout.homework_nothing, null)
        nothingBox.visibility = View.GONE

        val refreshView = nothingBox.findViewById<View>(R.id.refresh)
        val nothingTip = nothingBox.findViewById<TextView>(R.id.text)
        // The empty message depends on role and tab; a type outside 0 to 2 falls back to a generic
        // message.
        when(isStudent){
            true -> {
                nothingTip.text = when(type){
                    0 -> "没有作业"
                    1 -> "没有提交的作业"
                    2 -> "没有已批改的作业"
                    else -> "没有数据"
                }
            }
            else -> {
                nothingTip.text = when(type){
                    0 -> "还没有布置作业"
                    1 -> "没有作业需要批改"
                    2 -> "没有已批改的作业"
                    else -> "没有数据"
                }
            }
        }

        // Assigned exactly once, in one of the two branches below; both the stored refresh action
        // and the retry button call it.
        val container: ListBuilder.LbController

        // The list gets its own frame, and the empty view is added after it so that, when visible,
        // it sits on top of the list inside box.
        val frame = FrameLayout(activity)
        box.addView(frame)
        box.addView(nothingBox)

        // Both toggles run from the network callback, which is observed on the main thread, so
        // they change the view on the UI thread.
        val showNothing = {
            nothingBox.visibility = View.VISIBLE
        }
        val hideNothing = {
            nothingBox.visibility = View.GONE
        }

        // Backing data for this tab's rows: bindData reads it by index, and the request callback
        // clears it on page 1 and appends to it on every page.
        val list = ArrayList<HomeworkListItem>()

        // Students use the item layout on all tabs, teachers only on the first tab.
        if(type == 0 || isStudent){
            container = ListBuilder().RefreshAndMore().drawOn(frame)
                .onLayout(listItem)
                .bindView(ListBuilder.ViewBind { views ->
                    val root = views["root"] as View
                    views.put("headIcon", root.findViewById<ImageView>(R.id.headIcon))
                    views.put("name", root.findViewById<TextView>(R.id.name))
                    views.put("type", root.findViewById<TextView>(R.id.type))
                    views.put("date", root.findViewById<TextView>(R.id.date))
                    views.put("musicName", root.findViewById<TextView>(R.id.musicName))
                    views.put("mode", root.findViewById<TextView>(R.id.mode))
                    views.put("workDate", root.findViewById<TextView>(R.id.workDate))
                    views.put("result", root.findViewById<TextView>(R.id.result))
                    views.put("student", root.findViewById<TextView>(R.id.student))
                    views.put("todoBox", root.findViewById<View>(R.id.todoBox))
                    views.put("todo", root.findViewById<TextView>(R.id.todo))
                })
                .bindData(ListBuilder.ViewBind{ views ->
                    val index = views["index"] as Int

                    // Rows whose index lies beyond the loaded items are left unbound, so an index
                    // past the end never throws.
                    if(index < list.size){
                        val l = list[index]

                        //头像
                        if(!activity.isDestroyed)
                            // No image load is started once the activity is destroyed.
                            GlideUtil.setCircleGlides(activity, l.avatar, views["headIcon"] as ImageView)

                        //昵称
                        (views["name"] as TextView).text = l.nickname

                        //类型 标签
                        val typeView = views["type"] as TextView
                        val modeView = views["mode"] as TextView
                        modeView.visibility = View.VISIBLE
                        // Classify picks the badge text and colour: "0" and "1" fill the mode
                        // line, while "2" hides it.
                        when(l.classify){
                            "0" -> {
                                typeView.text = "智能弹奏"
                                typeView.setBackgroundResource(R.drawable.bgr_blue_round)

                                // This local type is the hand label and shadows the tab parameter
                                // only inside this block; the tab checks further down still see
                                // the parameter.
                                val type = when(l.type){
                                    "0" -> "双手"
                                    "1" -> "左手"
                                    "2" -> "右手"
                                    else -> "未知"
                                }

                                // h_status "1" shows only the hand label, "2" also appends the
                                // speed; for example type "1", h_status "2" and speed "80" give
                                // the second mode label, the type "1" hand label and 80 joined by
                                // slashes.
                                val mode = when(l.h_status){
                                    "1" -> "识谱/$type"
                                    "2" -> "跟弹/${type}/速度"+l.speed
                                    else -> "未知"
                                }
                                modeView.text = "模式：${mode}"
                            }
                            "1" -> {
                                typeView.text = "预习"
                                typeView.setBackgroundResource(R.drawable.bgr_yellow_round)
                                // Preview homework shows how many times each song must be
                                // practised, taken from count.
                                modeView.text = "次数：每首预习${l.count}次"
                            }
                            "2" -> {
                                typeView.text = "普通弹奏"
                                typeView.setBackgroundResource(R.drawable.bgr_green_round)
                                modeView.visibility = View.GONE
                            }
                        }

                        //提交日期
                        (views["date"] as TextView).text = l.create_time

                        //歌曲
                        val songTextView = views["musicName"] as TextView
                        // A null or empty song list hides the line; one song shows its name, and
                        // more show the first name plus the total, so three songs show the first
                        // name and 3.
                        if(l.songs == null || l.songs.isEmpty()){
                            songTextView.visibility = View.GONE
                        }else{
                            songTextView.text = "曲目："+if(l.songs.size == 1){
                                l.songs[0].list_name
                            }else {
                                "${l.songs[0].list_name}等${l.songs.size}首"
                            }
                            songTextView.visibility = View.VISIBLE
                        }

                        //布置作业时间
                        (views["workDate"] as TextView).text = "时间："+l.stime+"至"+l.etime

                        //学生
                        val studentTextView = views["student"] as TextView
                        // The target line appears only when the item has an object value.
                        if(l.`object` != null){
                            studentTextView.visibility = View.VISIBLE
                            studentTextView.text = "对象："+l.`object`
                        }else{
                            studentTextView.visibility = View.GONE
                        }

                        //结果显示
                        val resultView = views["result"] as TextView
                        // A grade shows only on tab 2 and only for classify "0" or "2"; classify
                        // "1" never gets a star line.
                        if(type == 2 && (l.classify == "0" || l.classify == "2")){
                            val starTexts = arrayOf("一般", "不错", "棒", "非常棒", "小神童")
                            val starNames = arrayOf("一星", "二星", "三星", "四星", "五星")
                            val max = 5
                            var target: Int
                            try{
                                // star must parse to 1 to 5; an out-of-range value or any
                                // exception while parsing falls back to 5. For example "3" picks
                                // index 2 of both arrays, while "0", "7" or "abc" all show the
                                // fifth entries.
                                target = l.star.toInt()
                                if(target < 1 || target > max){
                                    target = max
                                }
                            }catch (e: Exception){
                                target = max
                            }
                            resultView.text = "批改：${starNames[target-1]},${starTexts[target-1]}"
                            resultView.visibility = View.VISIBLE
                        }else{
                            resultView.visibility = View.GONE
                        }

                        val todoView = views["todo"] as TextView
                        val todoBoxView = views["todoBox"] as android.view.View
                        // Only a student's first tab gets the action button; its label depends on
                        // whether classify is "1".
                        if(isStudent && type == 0){
                            todoView.text = if(l.classify == "1") { "去预习" } else { "去弹奏" }
                            todoBoxView.setOnClickListener {
                                // With no songs there is nothing to open, so the tap does nothing.
                                if(l.songs == null || l.songs.isEmpty()) return@setOnClickListener
                                when(l.classify){
                                    "0"->{
                                        // Classify "0" always opens the first song, passing the
                                        // homework's hand type, mode, speed and point along with
                                        // that song's files.
                                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                            .withString("lid", l.songs[0].lid)
                                            .withString("url", l.songs[0].zip)
                                            .withString("music_url", l.songs[0].list_url_music)
                                            .withString("hid", l.hid)
                                            .withString("hscore", l.point)
                                            .withString("title", l.songs[0].list_name)
                                            .withString("hwPianoModel", l.h_status)
                                            .withString("speed",l.speed)
                                            .withString("type", l.type)
                                            .withString("speed", l.speed)
                                            .withString("htype", l.classify)
                                            .navigation()
                                    }
                                    "1"->{
                                        //找到没有通过的歌曲
                                        var dest = l.songs[0]
                                        // Picks the first song whose completed value differs from
                                        // the homework's count, falling back to the first song
                                        // when every one matches. For example count 3 with
                                        // completed 3, 1 and 0 opens the second song.
                                        for(s in l.songs){
                                            if(s.completed != l.count){
                                                dest = s
                                                break
                                            }
                                        }
                                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                            .withString("lid", dest.lid)
                                            .withString("url", dest.zip)
                                            .withString("music_url", dest.list_url_music)
                                            .withString("hid", l.hid)
                                            .withString("hscore", l.point)
                                            .withString("title", dest.list_name)
                                            .withString("hwPianoModel", l.h_status)
                                            .withString("speed",l.speed)
                                            .withString("type", l.type)
                                            .withString("speed", l.speed)
                                            .withString("htype", l.classify)
                                            .navigation()
                                    }
                                    "2"->{
                                        // Classify "2" opens the first song and takes the hand
                                        // type and requirement id from that song's own require
                                        // object instead of from the homework.
                                        val dest = l.songs[0]
                                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                            .withString("lid", dest.lid)
                                            .withString("url", dest.zip)
                                            .withString("music_url", dest.list_url_music)
                                            .withString("hid", l.hid)
                                            .withString("title", dest.list_name)
                                            .withString("type", dest.require.type)
                                            .withString("htype", "2")
                                            .withString("requireid", dest.require.id)
                                            .navigation()
                                    }
                                }
                            }
                            todoBoxView.visibility = View.VISIBLE
                        }else{
                            todoBoxView.visibility = View.GONE
                        }

                        (views["root"] as android.view.View).setOnClickListener {
                            // A student id is sent only when a teacher taps a row on tab 1 or 2;
                            // student_id wins over stu_id, and both being null sends an empty
                            // string.
                            var stuID = ""
                            if(!isStudent && (type == 1 || type == 2)){
                                stuID = l.student_id ?: l.stu_id ?: ""
                            }
                            // The detail screen is opened through ARouter with request code 101
                            // and gets the tab index as type.
                            ARouter.getInstance().build("/my/homeworkDetail")
                                .withString("hID", l.hid)
                                .withString("stuID", stuID)
                                .withString("class_id", l.class_id)
                                .withString("headImg", l.avatar)
                                .withString("nikeName", l.nickname)
                                .withString("date", l.create_time)
                                .withBoolean("isStudent", isStudent)
                                .withInt("type", type)
                                .navigation(activity, 101)
                        }
                    }
                })
                .request(ListBuilder.DataRequest { page, requestContainer ->
                    HttpUtil.getInstance().newInstence()
                        .show_my_homework("Homework", "show_my_homework", "3", type.toString(), page, 20, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<Response4List<*>> {
                            override fun onSubscribe(d: Disposable) { }
                            override fun onNext(t: Response4List<*>) {
                                // The empty view appears only when page 1 is empty; any items, or
                                // any later page even if empty, hide it.
                                if(t.data.size == 0 && page == 1){
                                    showNothing()
                                }else{
                                    hideNothing()
                                }
                                // Page 1 replaces the loaded items; later pages are appended after
                                // them.
                                if(page == 1){
                                    list.clear()
                                }
                                // The response data is untyped, so each element is written back to
                                // JSON and parsed again as a HomeworkListItem.
                                t.data.forEach {
                                    val ss = GsonUtils.toJson(it)
                                    val item = GsonUtils.toObject(ss, HomeworkListItem::class.java)
                                    list.add(item)
                                }
                                // The count of items this page delivered is handed back to the
                                // list builder.
                                requestContainer.next(t.data.size)
                            }
                            // A failed request is reported as zero items, leaving the loaded items
                            // and the empty view as they were.
                            override fun onError(e: Throwable) { requestContainer.next(0) }
                            override fun onComplete() { }
                        })

                })
                .build()
        }else{
            // Teacher tabs 1 and 2 use the class item layout, which adds a finish status view to
            // the row.
            container = ListBuilder().RefreshAndMore().drawOn(frame)
                .onLayout(R.layout.homework_class_item)
                .bindView(ListBuilder.ViewBind { views ->
                    val root = views["root"] as View
                    views.put("headIcon", root.findViewById<ImageView>(R.id.headIcon))
                    views.put("name", root.findViewById<TextView>(R.id.name))
                    views.put("type", root.findViewById<TextView>(R.id.type))
                    views.put("date", root.findViewById<TextView>(R.id.date))
                    views.put("musicName", root.findViewById<TextView>(R.id.musicName))
                    views.put("mode", root.findViewById<TextView>(R.id.mode))
                    views.put("workDate", root.findViewById<TextView>(R.id.workDate))
                    views.put("result", root.findViewById<TextView>(R.id.result))
                    views.put("student", root.findViewById<TextView>(R.id.student))
                    views.put("todoBox", root.findViewById<View>(R.id.todoBox))
                    views.put("finish_status", root.findViewById<TextView>(R.id.finish_status))
                    views.put("todo", root.findViewById<TextView>(R.id.todo))
                })
                .bindData(ListBuilder.ViewBind{ views ->
                    val index = views["index"] as Int
                    if(index < list.size){
                        val l = list[index]
                        // For class_id "0" the avatar shows and the finish status hides; any other
                        // non-null class id hides the avatar and, on tab 1, shows completed_num
                        // over student_num, so 12 and 30 give 12/30. A null class_id skips this
                        // block.
                        if(l.class_id !=null)
                        {
                            //头像
                            if(l.class_id == "0")
                            {
                                (views["headIcon"] as ImageView).visibility = View.VISIBLE
                                if(!activity.isDestroyed)
                                    GlideUtil.setCircleGlides(activity, l.avatar, views["headIcon"] as ImageView)
                                (views["finish_status"] as TextView).visibility = View.GONE
                            }
                            else{
                                (views["headIcon"] as ImageView).visibility = View.GONE
                                if(type == 1){
                                    //完成人数
                                    (views["finish_status"] as TextView).visibility = View.VISIBLE
                                    (views["finish_status"] as TextView).text = "完成: " + l.completed_num + "/" + l.student_num
                                }
                            }
                        }
                        //昵称
                        (views["name"] as TextView).text = l.nickname

                        //类型 标签
                        val typeView = views["type"] as TextView
                        val modeView = views["mode"] as TextView
                        modeView.visibility = View.VISIBLE
                        when(l.classify){
                            "0" -> {
                                typeView.text = "智能弹奏"
                                typeView.setBackgroundResource(R.drawable.bgr_blue_round)

                                // As in the student branch, this local type is only the hand label
                                // and shadows the tab parameter inside this block.
                                val type = when(l.type){
                                    "0" -> "双手"
                                    "1" -> "左手"
                                    "2" -> "右手"
                                    else -> "未知"
                                }

                                val mode = when(l.h_status){
                                    "1" -> "识谱/$type"
                                    "2" -> "跟弹/${type}/速度"+l.speed
                                    else -> "未知"
                                }
                                modeView.text = "模式：${mode}"
                            }
                            "1" -> {
                                typeView.text = "预习"
                                typeView.setBackgroundResource(R.drawable.bgr_yellow_round)
                                modeView.text = "次数：每首预习${l.count}次"
                            }
                            "2" -> {
                                typeView.text = "普通弹奏"
                                typeView.setBackgroundResource(R.drawable.bgr_green_round)
                                modeView.visibility = View.GONE
                            }
                        }

                        //提交日期
                        (views["date"] as TextView).text = l.create_time

                        //歌曲
                        val songTextView = views["musicName"] as TextView
                        if(l.songs == null || l.songs.isEmpty()){
                            songTextView.visibility = View.GONE
                        }else{
                            songTextView.text = "曲目："+if(l.songs.size == 1){
                                l.songs[0].list_name
                            }else {
                                "${l.songs[0].list_name}等${l.songs.size}首"
                            }
                            songTextView.visibility = View.VISIBLE
                        }

                        //布置作业时间
                        (views["workDate"] as TextView).text = "时间："+l.stime+"至"+l.etime

                        //学生
                        val studentTextView = views["student"] as TextView
                        if(l.`object` != null){
                            studentTextView.visibility = View.VISIBLE
                            studentTextView.text = "对象："+l.`object`
                        }else{
                            studentTextView.visibility = View.GONE
                        }

                        //结果显示
                        val resultView = views["result"] as TextView
                        // Stricter than the student branch: a grade also needs class_id "0", so
                        // class-wide items never show stars.
                        if(type == 2 && ((l.classify == "0" || l.classify == "2") && l.class_id == "0")){
                            val starTexts = arrayOf("一般", "不错", "棒", "非常棒", "小神童")
                            val starNames = arrayOf("一星", "二星", "三星", "四星", "五星")
                            val max = 5
                            var target: Int
                            try{
                                target = l.star.toInt()
                                if(target < 1 || target > max){
                                    target = max
                                }
                            }catch (e: Exception){
                                target = max
                            }
                            resultView.text = "批改：${starNames[target-1]},${starTexts[target-1]}"
                            resultView.visibility = View.VISIBLE
                        }else{
                            resultView.visibility = View.GONE
                        }
                        val todoView = views["todo"] as TextView
                        val todoBoxView = views["todoBox"] as android.view.View
                        if(isStudent && type == 0){
                            todoView.text = if(l.classify == "1") { "去预习" } else { "去弹奏" }
                            // Same launches as the student branch for classify "0" and "1"; other
                            // classify values do nothing on tap.
                            todoBoxView.setOnClickListener {
                                when(l.classify){
                                    "0"->{
                                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                            .withString("lid", l.songs[0].lid)
                                            .withString("url", l.songs[0].zip)
                                            .withString("music_url", l.songs[0].list_url_music)
                                            .withString("hid", l.hid)
                                            .withString("hscore", l.point)
                                            .withString("title", l.songs[0].list_name)
                                            .withString("hwPianoModel", l.h_status)
                                            .withString("speed",l.speed)
                                            .withString("type", l.type)
                                            .withString("speed", l.speed)
                                            .withString("htype", l.classify)
                                            .navigation()
                                    }
                                    "1"->{
                                        //找到没有通过的歌曲
                                        var dest = l.songs[0]
                                        for(s in l.songs){
                                            if(s.completed != l.count){
                                                dest = s
                                                break
                                            }
                                        }
                                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                            .withString("lid", dest.lid)
                                            .withString("url", dest.zip)
                                            .withString("music_url", dest.list_url_music)
                                            .withString("hid", l.hid)
                                            .withString("hscore", l.point)
                                            .withString("title", dest.list_name)
                                            .withString("hwPianoModel", l.h_status)
                                            .withString("speed",l.speed)
                                            .withString("type", l.type)
                                            .withString("speed", l.speed)
                                            .withString("htype", l.classify)
                                            .navigation()
                                    }
                                }
                            }
                            todoBoxView.visibility = View.VISIBLE
                        }else if(!isStudent && type == 1 && (l.class_id != "0")){
                            // Teachers on tab 1 get an action for items whose class id is not "0":
                            // the grading label for classify "0" or "2", the confirm label for
                            // anything else.
                            todoView.text = when(l.classify){
                                "0", "2" -> "去批改"
                                else -> "去确认"
                            }
                            // Opens ClassStatusListActivity with a plain Intent instead of
                            // ARouter, passing status 1 with the homework's classify, hid and
                            // class id.
                            todoBoxView.setOnClickListener {
                                val i = Intent()
                                i.setClass(activity, ClassStatusListActivity::class.java)
                                i.putExtra("status", 1)
                                i.putExtra("classify", l.classify)
                                i.putExtra("hid",l.hid)
                                i.putExtra("classId",l.class_id)
                                activity.startActivity(i)
                            }
                            todoBoxView.visibility = View.VISIBLE
                        }else{
                            todoBoxView.visibility = View.GONE
                        }
                        (views["root"] as android.view.View).setOnClickListener {
                            // Same id rule as the student branch: only teachers on tab 1 or 2 send
                            // student_id, then stu_id, then an empty string.
                            var stuID = ""
                            if(!isStudent && (type == 1 || type == 2)){
                                stuID = l.student_id ?: l.stu_id ?: ""
                            }
                            ARouter.getInstance().build("/my/homeworkDetail")
                                .withString("hID", l.hid)
                                .withString("stuID", stuID)
                                .withString("class_id", l.class_id)
                                .withString("headImg", l.avatar)
                                .withString("nikeName", l.nickname)
                                .withString("date", l.create_time)
                                .withBoolean("isStudent", isStudent)
                                .withInt("type", type)
                                .navigation(activity, 101)
                        }
                    }
                })
                .request(ListBuilder.DataRequest { page, requestContainer ->
                    HttpUtil.getInstance().newInstence()
                        .show_my_homework("Homework", "show_my_homework", "3", type.toString(), page, 20, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<Response4List<*>> {
                            override fun onSubscribe(d: Disposable) { }
                            override fun onNext(t: Response4List<*>) {
                                // Same paging rules as above: only an empty first page shows the
                                // empty view, and page 1 clears the list before appending.
                                if(t.data.size == 0 && page == 1){
                                    showNothing()
                                }else{
                                    hideNothing()
                                }
                                if(page == 1){
                                    list.clear()
                                }
                                t.data.forEach {
                                    val ss = GsonUtils.toJson(it)
                                    val item = GsonUtils.toObject(ss, HomeworkListItem::class.java)
                                    list.add(item)
                                }
                                requestContainer.next(t.data.size)
                            }
                            // A failure is reported to the list builder as zero items.
                            override fun onError(e: Throwable) { requestContainer.next(0) }
                            override fun onComplete() { }
                        })

                })
                .build()
        }

        // Replaces this tab's placeholder so updateTeacherHomework can reload it; container is
        // always assigned by this point because both branches set it.
        toUpdateTeacherHomework[type] = {
            container.refresh()
        }

        // Retry hides the empty view before reloading; the view comes back only if the new first
        // page is still empty.
        refreshView.setOnClickListener {
            hideNothing()
            container.refresh()
        }
    }
}
