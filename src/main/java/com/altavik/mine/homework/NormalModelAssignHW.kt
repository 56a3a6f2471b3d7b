/*
 * Builds the homework-assignment form inside a host Activity and submits it. build inflates one
 * layout into a FrameLayout, and initial wires up the selected-track list, target selection,
 * requirement page and start/end date pickers. It stores what the user picks in musicSelected,
 * classSelect and studentSelect, and in closures assigned to musicSelectCallback,
 * studentSelectCallback and toComplete. Selectors are launched with request codes, and the host
 * must forward onActivityResult, which routes each result to its callback only while callSomething
 * is armed. complete validates the form and posts it; after a response arrives the Activity is
 * finished with result 102.
 */
package com.altavik.mine.homework

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.widget.TimeSelectPopuWin
import com.youth.xframe.widget.XToast
import com.altavik.R
import com.altavik.mine.homework.model.CThirdSet
import com.altavik.mine.homework.view.NormalHWRequestActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.GsonUtils
import com.altavik.utils.ListBuilder
import com.altavik.utils.Response

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.Calendar

import okhttp3.MultipartBody

/**
 * The Activity launches the selectors, inflates the date dialog and, after a submit response, sets
 * the result and finishes.
 */
class NormalModelAssignHW(private val activity: Activity) {
    /**
     * Armed just before a selector or the requirement page is launched. onActivityResult ignores
     * any result while it is false and disarms it before dispatching, so each launch handles at
     * most one result unless a handler re-arms it.
     */
    private var callSomething = false
    /**
     * Set from the "result" extra of a track-selection or requirement result, falling back to an
     * empty list when the extra is missing; reading it before any such result throws.
     */
    lateinit var selected: ArrayList<CThirdSet>

    /**
     * Inflates the form layout as a single item into box, and all view wiring happens in initial
     * once the root view is bound, so complete and onActivityResult have nothing to act on before
     * this runs.
     */
    fun build(box:FrameLayout) {
        ListBuilder().single().drawOn(box).onLayout(layout).bind{map ->
            initial(map["root"] as View)
        }.build()
    }

    private val layout: Int = R.layout.normal_homework
    /**
     * Stores a pending default track, turning a null name or lid into an empty string; it is
     * applied at the end of initial, so it only takes effect if called before build.
     */
    fun fromMusicPage(name:String?,lid:String?) {
        setDefault = {it(name?:"",lid?:"")}
    }
    /**
     * Receives the track adder built in initial and decides whether to call it; the default no-op
     * adds nothing.
     */
    private var setDefault : ( ((String,  String)->Unit) -> Unit ) = {}
    private var toComplete: () -> Unit = {}
    /**
     * Runs the submit closure set up in initial; before build it is the empty default.
     */
    fun complete() {
        toComplete()
    }
    private var musicSelectCallback: (Intent) -> Unit = {}
    private val musicCode = 1001
    private var timeSelectCallback: (Intent) -> Unit = {}
    private var timeCode = 1002
    private var studentSelectCallback: (Intent) -> Unit = {}
    private var studentCode = 1003
    private var requireCode = 1004
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (callSomething) {
            callSomething = false
            // 选择曲谱回调
            if (requestCode == musicCode && resultCode == 102) {
                // After tracks are picked the list is replaced, the flag is re-armed and the
                // requirement page opens straight away with the new list, so choosing tracks
                // always leads into editing their requirements.
                musicSelectCallback(data)
                callSomething = true
                val intent = Intent(activity, NormalHWRequestActivity::class.java)
                intent.putExtra("result", musicSelected as Serializable)
                activity.startActivityForResult(intent, requireCode)
            }
            // 选择时间回调
            if (requestCode == timeCode && resultCode == 102) {
                timeSelectCallback(data)
            }
            // 选择班级回调
            if (requestCode == studentCode && resultCode == 102) {
                studentSelectCallback(data)
            }
            // 选择作业要求回调
            if (requestCode == requireCode && resultCode == 103) {
                // The requirement page returns the tracks with their requirement data under
                // "result", so the same handler replaces the whole list.
                musicSelectCallback(data)
            }
        }
    }
    /**
     * Feeds the item list size, the count label, the requirement page and the submitted lids; it
     * is cleared and refilled in place, so every holder of this reference sees the same contents.
     */
    val musicSelected = arrayListOf<CThirdSet>()

    private val itemID = R.layout.music_select_normal

    private fun initial(root: View) {
        // 已选曲目
        val requestList = root.findViewById<FrameLayout>(R.id.requestList)
        val musicSelectView = root.findViewById<TextView>(R.id.musicSelect)

        // An empty list shows a blank label; three tracks show "3首曲目".
        val resetMusicNum: () -> Unit = {
            if (musicSelected.isEmpty()) {
                musicSelectView.text = ""
            } else {
                musicSelectView.text = "${musicSelected.size}首曲目"
            }
        }
        val updateMusicList: () -> Unit = {
        }
        lateinit var controller: ListBuilder.LbController
        // controller is declared lateinit first because closures below refer to it; the item count
        // is read from musicSelected on each refresh, so every change to the list must be followed
        // by controller.refresh().
        controller = ListBuilder().simple().drawOn(requestList).onLayout(itemID)
            .onSize(object : ListBuilder.Size {
                override fun value(): Int {
                    return musicSelected.size
                }
            }).bindView(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    val root = map["root"] as View
                    // bindView caches the title and requirement views in the per-item map so
                    // bindData can reuse them.
                    map["text"] = root.findViewById(R.id.title)
                    map["requestText"] = root.findViewById(R.id.request_text)
                }
            }).bindData(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any>) {
                    // A missing index falls back to the first item.
                    val index = (map["index"] ?: 0) as Int
                    val item = musicSelected[index]
                    val textView = (map["text"] as TextView)
                    textView.text = item.name
                    // Requirement show-texts are joined with no separator, so "A" and "B" display
                    // as "AB".
                    var requestText = ""
                    for (it in item.requestData) {
                        requestText += it.showtext
                    }
                    (map["requestText"] as TextView).text = requestText
                }
            }).build()
        val function2: () -> Unit = {
            controller.refresh()
            resetMusicNum()
        }
        musicSelectCallback = {
            selected = (it.getSerializableExtra("result") ?: arrayListOf<CThirdSet>()) as ArrayList<CThirdSet>
            musicSelected.clear()
            musicSelected.addAll(selected)
            controller.refresh()
            resetMusicNum()
        }
        // 选择曲谱
        root.findViewById<View>(R.id.musicSelectClick).setOnClickListener {
            callSomething = true
            // Passes the current list so the selector can show what is already chosen; mode 2 is
            // forwarded as is.
            ARouter.getInstance().build("/my/selectMusic").withInt("mode", 2)
                .withSerializable("data", musicSelected as Serializable).navigation(activity, musicCode)
        }
        // Class and student ids chosen so far; they are sent back to the selector to preselect
        // them and submitted as the targets, and either one being non-empty satisfies validation.
        val classSelect = ArrayList<String>()
        val studentSelect = ArrayList<String>()
        // 选择对象
        val studentSelectView = root.findViewById<TextView>(R.id.studentSelect)
        root.findViewById<View>(R.id.studentSelectBox).setOnClickListener {
            callSomething = true
            ARouter.getInstance().build("/my/selectStudent")
                .withStringArrayList("class", classSelect)
                .withStringArrayList("student", studentSelect)
                .navigation(activity, studentCode)
        }
        // Replaces both id lists with what the selector returns and shows its summary text, or a
        // blank if there is none.
        studentSelectCallback = {
            classSelect.clear()
            classSelect.addAll(it.getStringArrayListExtra("class"))
            studentSelect.clear()
            studentSelect.addAll(it.getStringArrayListExtra("student"))
            val text = it.getStringExtra("text")
            studentSelectView.text = text ?: ""
        }
        // 作业要求
        root.findViewById<RelativeLayout>(R.id.request_rl).setOnClickListener {
            callSomething = true
            // The requirement page needs at least one track, otherwise a toast asks to pick tracks
            // first; the flag is armed in both branches.
            if (musicSelected.size > 0) {
                val intent = Intent(activity, NormalHWRequestActivity::class.java)
                intent.putExtra("result",musicSelected as Serializable)
                activity.startActivityForResult(intent, requireCode)
            } else {
                ToastUtils.showShort("没有曲谱，请先选择曲谱！")
            }
        }
        // 选择日期，最早可选 startDate 当天
        val openView = { startDate: Calendar, next: (Calendar) -> Unit->
            val view = View.inflate(activity, R.layout.select_date, null)
            val pop = TimeSelectPopuWin(activity, view)
            val datePicker = view.findViewById<DatePicker>(R.id.datePicker1)
            datePicker.minDate = startDate.timeInMillis - 1000
            datePicker.init(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)
            ) { _, _, _, _ -> }
            view.findViewById<View>(R.id.cancel_txt_btn).setOnClickListener {
                pop.dismiss()
            }
            view.findViewById<View>(R.id.sure_txt_btn).setOnClickListener {
                // The chosen date is copied into a fresh Calendar that keeps the current time of
                // day, then handed to next before the popup closes.
                val calendar = Calendar.getInstance()
                calendar.set(datePicker.year,datePicker.month,datePicker.dayOfMonth)
                next(calendar)
                pop.dismiss()
            }
            pop.showSelectTimePopupWindow(view)
        }
        // The Init flags record whether the user actually picked each date; the Calendars start at
        // the current time only so comparisons work before that, and submit rejects the form until
        // both flags are true.
        var startDateInit = false
        var endDateInit = false
        var startDate = Calendar.getInstance()
        var endDate = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1; fields are not zero-padded, so month index 0
        // and day 5 print as "1-5" after the year.
        val startDateString: () -> String = {
            "${startDate.get(Calendar.YEAR)}-${startDate.get(Calendar.MONTH) + 1}-${startDate.get(Calendar.DAY_OF_MONTH)}"
        }
        val endDateString: () -> String = {
            "${endDate.get(Calendar.YEAR)}-${endDate.get(Calendar.MONTH) + 1}-${endDate.get(Calendar.DAY_OF_MONTH)}"
        }
        val timeStart = root.findViewById<TextView>(R.id.timeStart)
        val timeStartBox = root.findViewById<View>(R.id.timeStartBox)
        val timeEnd = root.findViewById<TextView>(R.id.timeEnd)
        val timeEndBox = root.findViewById<View>(R.id.timeEndBox)
        timeStartBox.setOnClickListener {
            // The start picker opens on today, and its minimum of one second before that instant
            // keeps earlier days unselectable while today stays selectable.
            openView(Calendar.getInstance()) {
                startDateInit = true
                startDate = it
                timeStart.text = startDateString()
                // If the new start falls after the current end, the end is moved to the same
                // picked Calendar and counted as chosen, keeping start on or before end.
                if (startDate.after(endDate)) {
                    endDateInit = true
                    endDate = it
                    timeEnd.text = endDateString()
                }
            }
        }
        timeEndBox.setOnClickListener {
            // Before opening, an end earlier than the start is pulled up to the start, and the
            // picker's lower bound is the start day.
            if (endDate.before(startDate)) {
                endDate = startDate
            }
            openView(startDate) {
                // The picker minimum already keeps the picked day from preceding the start; this
                // check compares the start with the end value stored before the pick.
                if (startDate.after(endDate)) {
                    XToast.warning("与开始时间冲突了")
                } else {
                    endDateInit = true
                    endDate = it
                    timeEnd.text = endDateString()
                }
            }
        }
        val text = root.findViewById<View>(R.id.sugggest_et) as EditText
        // 完成
        toComplete = {
            if (musicSelected.isEmpty()) {
                // Checked in order: tracks, targets, start date, end date; only the first missing
                // item is reported.
                XToast.info("请选择曲目")
            } else if (studentSelect.isEmpty() && classSelect.isEmpty()) {
                XToast.info("请选择布置对象")
            } else if (!startDateInit) {
                XToast.info("请选择开始时间")
            } else if (!endDateInit) {
                XToast.info("请选择结束时间")
            } else {
                // msglist holds one lid per track, and qullist holds one JSON string per
                // requirement across all tracks; two tracks with 2 and 1 requirements give 2 and 3
                // entries.
                val msglist = Array(musicSelected.size){""}
                val qullist = arrayListOf<String>()
                for (i in musicSelected.indices) {
                    msglist[i] = musicSelected[i].lid
                    for (j in musicSelected[i].requestData.indices) {
                        // Each requirement is stamped with its track's lid before serialising, so
                        // every JSON entry carries it; this mutates the items inside
                        // musicSelected.
                        musicSelected[i].requestData[j].lid = musicSelected[i].lid
                        qullist.add(GsonUtils.toJson(musicSelected[i].requestData[j]))
                    }
                }
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                builder.addFormDataPart("version","")
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where the Activity and toasts may be touched.
                HttpUtil.getInstance().newInstence().homework_add(
                    "Homework","homework_add","3",2,msglist,"0","0","2","0","",
                    startDateString(),endDateString(),studentSelect.toTypedArray(),classSelect.toTypedArray(),text.text.toString(),qullist.toTypedArray()
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object :
                    Observer<Response<*>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(data: Response<*>) {
                        // onNext does not inspect the response; any emitted response returns
                        // result 102 with "update" set to 0 and closes the page.
                        activity.setResult(102,Intent().putExtra("update", 0))
                        activity.finish()//结束当前页面
                        XToast.info("添加成功")

                    }

                    override fun onError(e: Throwable) {

                    }
                })
            }
        }
        // 添加默认带入的曲目
        setDefault({ name:String,lid:String->
            val set = CThirdSet()
            // The default track gets only a name and lid, with no requirement data, then the list
            // and count refresh as after a selection.
            set.name = name
            set.lid = lid
            musicSelected.add(set)
            controller.refresh()
            resetMusicNum()
        })
    }
}
