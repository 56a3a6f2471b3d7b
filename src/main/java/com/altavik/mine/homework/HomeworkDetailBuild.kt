/*
 * Builds a homework detail page as a function object. Each invoke creates a
 * HomeworkDetailController, shows the loading view, clears contentBox, lays out the page through
 * ListBuilder and requests homework_details. Each section binder lives in a Ref box that at first
 * only stores incoming data in dataBean. When bind creates a real binder, it installs it in the
 * box and replays any stored data. A response that arrives later reaches the real binders through
 * the same boxes. showView works the same way, with isShowViewCall remembering a display request
 * made before bind.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.entity.HomeworkDetailData
import com.glide.GlideUtil
import com.hedgehog.ratingbar.RatingBar
import com.altavik.R
import com.altavik.mine.homework.adapter.RequestXRVAdapter
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.widget.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The rebuild action: it shows the loading view, redraws contentBox and requests the homework
 * detail. The layout bind and the network response can finish in either order.
 */
class HomeworkDetailBuild(
        val detail: HomeworkDetail,
        private val loading: View,
        private val contentBox: FrameLayout,
        val classID: String,
        val isStudent: Boolean,
        private val headImg: String,
        val nikeName: String,
        val homeworkDate: String,
        val hID: String,
        showView: () -> Unit,
        noHide: Boolean,
        val stuID: String
) : () -> Unit {
    /**
     * These getters only expose constructor values under second names; owner and detailBuilder
     * both return detail.
     */
    val classId get() = classID
    val stuId get() = stuID
    val owner get() = detail
    val detailBuilder get() = detail
    /**
     * Starts as noHide, so with noHide true the loading view is hidden as soon as bind finishes,
     * even if nobody calls showView. It is never reset, so once true every later rebuild also
     * hides loading at the end of bind.
     */
    private val isShowViewCall = Ref.BooleanRef().apply { element = noHide }
    // 视图尚未构建时只记录显示请求
    var showView: () -> Unit = { showView(); isShowViewCall.element = true }

    /**
     * Each call rebuilds the page from scratch with new boxes, new views and a new request;
     * nothing from an earlier call is reused.
     */
    override fun invoke() {
            // A new controller per call, shared by every binder created in this build.
            val ctl = HomeworkDetailController(this)
            // Shown before the old views are removed, so a rebuild starts with loading visible.
            loading.visibility = View.VISIBLE

            // 视图构建前到达的数据先暂存
            val dataBean = Ref.ObjectRef<HomeworkDetailData?>()
            // Null at the start of every call, so data from an earlier rebuild is never replayed
            // into the new views.
            dataBean.element = null
            val bindPracticeMusic = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            // All nine boxes start with the same stash lambda writing one shared dataBean. The
            // response calls every box with the same object, so each write stores the same value.
            bindPracticeMusic.element = { dataBean.element = it }
            val bindStudent = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindStudent.element = { dataBean.element = it }
            val bindHomework = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindHomework.element = { dataBean.element = it }
            val bindDate = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindDate.element = { dataBean.element = it }
            val bindWorkStatus = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindWorkStatus.element = { dataBean.element = it }
            val bindPlayMusic = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindPlayMusic.element = { dataBean.element = it }
            val bindPlayRequired = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindPlayRequired.element = { dataBean.element = it }
            val bindGrade = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindGrade.element = { dataBean.element = it }
            val bindSuggest = Ref.ObjectRef<(HomeworkDetailData) -> Unit>()
            bindSuggest.element = { dataBean.element = it }

            // 移除子项
            contentBox.removeAllViews()

            // 创建布局
            //创建首个控制器
            val controller = ListBuilder()
                    .single()
                    .drawOn(contentBox)
                    //加载主页布局
                    .onLayout(detail.layoutID)
                    .bind(object : ListBuilder.ViewBind {
                        // Runs once the layout is inflated. Each section finds its views, replaces
                        // its box content with a real binder and replays stored data right away.
                        override fun bind(view: HashMap<String, Any>) {
                        val root = view["root"] as View
                        // 头像
                        val headIcon = root.findViewById<CircleImageView>(R.id.headIcon)
                        // The avatar loads only while the activity is alive, because Glide refuses
                        // loads for a destroyed activity. It is also limited to classID "0" or a
                        // non-student viewing type 0. In every other case it is hidden.
                        if (!detail.activity.isDestroyed && (classID == "0" || (!isStudent && detail.type == 0))) {
                            GlideUtil.setCircleGlides(detail.activity, headImg, headIcon)
                        } else {
                            headIcon.visibility = View.GONE
                        }
                        // 姓名
                        val name = root.findViewById<TextView>(com.piano.lib.R.id.name)
                        // Name and date come from constructor values, so they show before any
                        // response arrives.
                        name.text = nikeName
                        // 日期
                        val dateTime = root.findViewById<TextView>(R.id.date)
                        dateTime.text = homeworkDate

                        // 练习的曲子
                        val practiceMusic = root.findViewById<View>(R.id.music)
                        val musicTitle = root.findViewById<TextView>(R.id.musicTitle)
                        val musicTitleSub = root.findViewById<TextView>(R.id.musicTitleSub)
                        val musicBox = root.findViewById<FrameLayout>(R.id.musicBox)
                        bindPracticeMusic.element = MusicSectionHandler(ctl, root, practiceMusic, musicTitle, musicTitleSub, musicBox)
                        // Replays a response that arrived before this binder existed.
                        if (dataBean.element != null) bindPracticeMusic.element(dataBean.element!!)



                        // 学生内容
                        val studentBox = root.findViewById<View>(R.id.student)
                        val albumList_student = root.findViewById<TextView>(R.id.studentContent)
                        bindStudent.element = {
                            if (it.objectbean != "" && detail.type == 0) {
                                albumList_student.text = it.objectbean
                                studentBox.visibility = View.VISIBLE
                            } else {
                                studentBox.visibility = View.GONE
                            }
                        }
                        // Replay runs right after each binder is installed, so stored data reaches
                        // the sections in layout order.
                        if (dataBean.element != null) bindStudent.element(dataBean.element!!)




                        // 练习要求
                        val requirement = root.findViewById<View>(R.id.requirement)
                        val albumList_requirement = root.findViewById<TextView>(R.id.requirementContent)
                        val hwcontentLL = root.findViewById<View>(R.id.hwcontent_ll)
                        bindHomework.element = {
                            if (it.classify == "2") {
                                requirement.visibility = View.GONE
                                // The RecyclerView gets a new LinearLayoutManager and a new
                                // adapter each time this binder runs.
                                val requestXRV = root.findViewById<RecyclerView>(R.id.request_xrv)
                                requestXRV.layoutManager = LinearLayoutManager(detail.activity)
                                val requestXRVAdapter = RequestXRVAdapter(detail.activity, it.songs, detail.type, isStudent, hID, classID)
                                requestXRV.adapter = requestXRVAdapter
                                hwcontentLL.visibility = View.VISIBLE
                            } else {
                                // A null or empty count hides the requirement row. Classify "0"
                                // reports play count, and adds the pass score only when h_status
                                // is "2" and point is set. Any other classify reports preview
                                // count.
                                if (it.count != null && it.count != "") {
                                    if (it.classify == "0") {
                                        if (it.h_status == "2" && it.point != null && it.point!="") {
                                            // For example, count "3", classify "0", h_status "2"
                                            // and point "80" give "每首弹奏次数为3次，达标分数80分". With
                                            // h_status "1" the pass score is left out.
                                            albumList_requirement.text = "每首弹奏次数为" + it.count + "次，达标分数" + it.point + "分"
                                        } else {
                                            albumList_requirement.text = "每首弹奏次数为" + it.count + "次"
                                        }
                                    } else {
                                        albumList_requirement.text = "每首预习次数为" + it.count + "次"
                                    }
                                    requirement.visibility = View.VISIBLE
                                } else {
                                    requirement.visibility = View.GONE
                                }
                            }
                        }
                        if (dataBean.element != null) bindHomework.element(dataBean.element!!)



                        // 日期内容
                        val dateContent = root
                                .findViewById<TextView>(R.id.dateContent)
                        // Date, played pieces, status, grade, required pieces and suggestion each
                        // get a handler object, each followed by the same install-then-replay
                        // step.
                        bindDate.element = DateContentHandler(dateContent)
                        if (dataBean.element != null) bindDate.element(dataBean.element!!)


                        // 播放的曲目
                        val content_playMusic = root
                                .findViewById<View>(R.id.playMusic)
                        val list_playMusic = root
                                .findViewById<TextView>(R.id.playMusicContent)
                        bindPlayMusic.element = PlayMusicHandler(list_playMusic , content_playMusic)
                        if (dataBean.element != null) bindPlayMusic.element(dataBean.element!!)

                        // 完成状态
                        val content_status = root
                                .findViewById<View>(R.id.status)
                        val stateBox = root
                                .findViewById<FrameLayout>(R.id.statusBox)
                        val unfinish = root
                                .findViewById<TextView>(R.id.unfinish)
                        val pointText = root
                                .findViewById<TextView>(R.id.point_text)
                        bindWorkStatus.element = StatusSectionBinder(ctl,stateBox,unfinish,pointText,content_status,root)
                        if (dataBean.element != null) bindWorkStatus.element(dataBean.element!!)

                        // 评星
                        val content_grade = root
                                .findViewById<View>(R.id.grade)
                        val starText = root
                                .findViewById<TextView>(R.id.starText)
                        val ratingBar = root
                                .findViewById<RatingBar>(R.id.ratingBar)
                        val gradeText = root
                                .findViewById<TextView>(R.id.gradeText)
                        val gradeSoundBox = root
                                .findViewById<View>(R.id.gradeSoundBox)
                        val gradeSound = root
                                .findViewById<ImageView>(R.id.gradeSound)
                        // Five star labels, passed unchanged to GradeBinder.
                        val starTexts = arrayOf("一般", "不错", "棒", "非常棒", "小神童")
                        bindGrade.element = GradeBinder(ctl,starText,starTexts,ratingBar,gradeText,gradeSound,gradeSoundBox,content_grade)
                        if (dataBean.element != null) bindGrade.element(dataBean.element!!)


                        // 要求弹奏
                        val content_playRequired = root
                                .findViewById<View>(R.id.playRequired)
                        val list_playRequired = root
                                .findViewById<TextView>(R.id.playRequiredContent)
                        bindPlayRequired.element =   PlayRequiredBinder(list_playRequired, content_playRequired)
                        if (dataBean.element != null) bindPlayRequired.element(dataBean.element!!)



                        // 建议语
                        val suggestContent = root
                                .findViewById<TextView>(R.id.suggest_tv)
                        val suggestLL = root
                                .findViewById<View>(R.id.suggest_ll)
                        bindSuggest.element = SuggestBinder(suggestLL,suggestContent)
                        // Suggestion is the last section, so after its replay every box holds a
                        // real binder.
                        if (dataBean.element != null) bindSuggest.element(dataBean.element!!)

                        // Until now showView only recorded the request. From here on it hides the
                        // loading view directly.
                        showView = { loading.visibility = View.GONE }
                        // 视图构建前已请求显示时立即执行
                        if(isShowViewCall.element){
                            showView()
                        }

                        }
                    })
                    .build()


            // Built after the layout and handed straight to the observer, not through a Ref box,
            // so its data is not stored for replay.
            val bindTodoBtn = TodoButtonBinder(this,controller)


            // 获取数据
            var studentId = if (classID == "0") stuID else ""

            // The request runs on io and delivers on the main thread, where the views are touched.
            // Each lambda reads its box when called, so it reaches the stash before bind and the
            // real binder after.
            HttpUtil.getInstance().newInstence()
                    .homework_details("Homework", "homework_details", hID, studentId, classID, "3", true)
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                    .subscribeOn(Schedulers.io())         //请求在io线程中执行
                    .subscribe(HomeworkDetailDataObserver(this, { bindPracticeMusic.element(it) }, { bindStudent.element(it) }, { bindHomework.element(it) }, { bindDate.element(it) }, { bindGrade.element(it) }, { bindPlayMusic.element(it) }, { bindPlayRequired.element(it) }, { bindSuggest.element(it) }, { bindWorkStatus.element(it) }, bindTodoBtn))
    }
}
