/*
 * Builds the first page of a form for assigning practice items to students or classes, drawing its
 * layout into a given FrameLayout and wiring every control inside initial. Items, recipients and,
 * on phones, the practice count come back from routed screens through onActivityResult, which
 * hands them to callback lambdas that initial installs; on tablets the count comes from an in-page
 * list dialog, and dates come from a date-picker popup. All form state lives in local variables
 * captured by those lambdas, so nothing but the no-op defaults exists until build has run initial.
 * complete checks that captured state and submits it over HTTP, finishing the host activity on
 * success.
 */
package com.altavik.mine.homework

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.widget.TimeSelectPopuWin
import com.youth.xframe.widget.XToast
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.mine.homework.model.CThirdSet
import com.altavik.mine.playlist.CustomDialogFragment
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.Response

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

/**
 * Keeps no form state in fields; the host activity must forward its onActivityResult calls here
 * and call complete to submit.
 */
class GiveHomeworkPage1(val activity: Activity) {
    private val layout = R.layout.give_homework1
    fun build(box: FrameLayout) {
        ListBuilder().single()
                .drawOn(box)
                .onLayout(layout)
                .bind(object : ListBuilder.ViewBind {
                    override fun bind(map: HashMap<String, Any?>) {
                        initial(map["root"] as View)
                    }
                })
                .build()
    }

    /**
     * Holds a function that, once initial passes it an adder, feeds the preset name and lid into
     * it; the default does nothing, so without fromMusicPage the item list starts empty.
     */
    private var setDefault: ((String, String) -> Unit) -> Unit = {}
    fun fromMusicPage(name: String?, lid: String?) {
        // Null arguments become empty strings, and the preset takes effect only if this runs
        // before initial, because initial calls setDefault once at its end.
        setDefault = {
            it(name ?: "", lid ?: "")
        }
    }

    /**
     * Stays a no-op until initial replaces it with the checking and submitting logic, so calling
     * complete before build does nothing.
     */
    private var toComplete: () -> Unit = {}
    fun complete() {
        toComplete()
    }

    private var musicSelectCallback: (Intent) -> Unit = {}
    /**
     * Set just before each routed launch and cleared on the next result, so a result arriving
     * without a launch from this page is ignored.
     */
    private var callSomething = false
    private val musicCode = 1001
    private var timeSelectCallback: (Intent) -> Unit = {}
    private var timeCode = 1002
    private var studentSelectCallback: (Intent) -> Unit = {}
    private var studentCode = 1003
    /**
     * Each request code selects its own callback, and only result code 102 is acted on; any other
     * result for a launched request still clears the flag without changing the form.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (callSomething) {
            callSomething = false
            if (requestCode == musicCode && resultCode == 102) {
                musicSelectCallback(data)
            }
            if (requestCode == timeCode && resultCode == 102) {
                timeSelectCallback(data)
            }
            if (requestCode == studentCode && resultCode == 102) {
                studentSelectCallback(data)
            }
        }
    }

    private val itemID = R.layout.music_select_item4
    private fun initial(root: View) {
        val musicSelected = ArrayList<CThirdSet>()

        val layout = root.findViewById<FrameLayout>(R.id.musicList)
        val musicListBox = root.findViewById<View>(R.id.musicListBox)
        val noMusic = root.findViewById<View>(R.id.noMusic)
        val musicSelect = root.findViewById<TextView>(R.id.musicSelect)
        // Switches between the empty placeholder and the list box and writes the item count into
        // the label, for example three items give "3首曲目".
        fun resetMusicNum() {
            if (musicSelected.isNullOrEmpty()) {
                noMusic.visibility = View.VISIBLE
                musicSelect.text = ""
                musicListBox.visibility = View.GONE
            } else {
                noMusic.visibility = View.GONE
                musicSelect.text = "${musicSelected.size}首曲目"
                musicListBox.visibility = View.VISIBLE
            }
        }

        // Starts empty because the delete handler below needs a name before controller1 exists;
        // the handler reads this variable at click time, so it sees the version assigned after
        // build.
        var updateMusicList = {}
        val controller1 = ListBuilder().simple()
                .drawOn(layout)
                .onLayout(itemID)
                .onSize(object : ListBuilder.Size {
                    override fun value(): Int {
                        return musicSelected.size
                    }
                })
                .bindView(object : ListBuilder.ViewBind {
                    override fun bind(it: HashMap<String, Any?>) {
                        val view = it["root"] as View
                        it["text"] = view.findViewById(R.id.text)
                        val deleteView = view.findViewById<View>(R.id.delete)
                        deleteView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Reads the row's index from its map when clicked, falling back to
                                // 0, then removes that entry from the shared selection.
                                val index = (it["index"] ?: 0) as Int
                                musicSelected.removeAt(index)
                                updateMusicList()
                            }

                        })
                    }

                })
                .bindData(object : ListBuilder.ViewBind {
                    override fun bind(map: HashMap<String, Any?>) {
                        val index = (map["index"] ?: 0) as Int
                        val musicSelected = musicSelected[index]
                        val text = map["text"] as TextView
                        text.text = musicSelected.name
                    }
                })
                .build()

        updateMusicList = {
            controller1.refresh()
            resetMusicNum()
        }
        // Replaces the whole selection with the returned list, and a missing "result" extra
        // empties it.
        musicSelectCallback = {
            val list = (it.getSerializableExtra("result") ?: arrayListOf<CThirdSet>()) as ArrayList<CThirdSet>
            musicSelected.clear()
            musicSelected.addAll(list)
            controller1.refresh()
            resetMusicNum()
        }
        root.findViewById<View>(R.id.musicSelectClick).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callSomething = true
                // Sends the current selection under "data" with mode 1, and the reply comes back
                // through musicSelectCallback via onActivityResult.
                ARouter.getInstance().build("/my/selectMusic")
                        .withInt("mode", 1)
                        .withSerializable("data", musicSelected)
                        .navigation(activity, musicCode)
            }

        })

        val classSelect = ArrayList<String>()
        val studentSelect = ArrayList<String>()
        val studentSelectText = root.findViewById<TextView>(R.id.studentSelect)
        root.findViewById<View>(R.id.studentSelectBox).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callSomething = true
                ARouter.getInstance().build("/my/selectStudent")
                        .withStringArrayList("class", classSelect)
                        .withStringArrayList("student", studentSelect)
                        .navigation(activity, studentCode)
            }

        })
        // Overwrites both recipient lists and the label with the returned extras; the label falls
        // back to an empty string when "text" is missing.
        studentSelectCallback = {
            classSelect.clear()
            classSelect.addAll(it.getStringArrayListExtra("class"))
            studentSelect.clear()
            studentSelect.addAll(it.getStringArrayListExtra("student"))
            studentSelectText.text = it.getStringExtra("text") ?: ""
        }

        // Zero means not chosen yet, and complete rejects any value at or below zero.
        var timeOfPractice = 0
        val timeSelect = root.findViewById<TextView>(R.id.timeSelect)
        timeSelectCallback = {
            val time = it.getIntExtra("time", 0)
            if (time > 0) {
                timeOfPractice = time
                timeSelect.text = "" + time
            }
        }
        val timeOfPracticeView = root.findViewById<View>(R.id.timeOfPractice)
        // On tablets the count is picked in a dialog on this page; otherwise a routed screen is
        // opened and its reply comes through timeSelectCallback.
        if (AppUtils.isPad(activity)) {
            timeOfPracticeView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val content = LayoutInflater.from(activity).inflate(R.layout.time_popwin_request, null)
                    val listView = content.findViewById<ListView>(R.id.listview)
                    listView.adapter = object : BaseAdapter() {
                        override fun getCount(): Int {
                            // Offers twenty fixed rows, and getView labels row position p as p +
                            // 1, so the choices run from 1 to 20.
                            return 20
                        }

                        override fun getItem(position: Int): Any? {
                            return null
                        }

                        override fun getItemId(position: Int): Long {
                            return position.toLong()
                        }

                        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                            val view = LayoutInflater.from(activity).inflate(R.layout.item_time, parent, false)
                            val textView = view.findViewById<TextView>(R.id.time)
                            textView.text = "" + (position + 1)
                            return view
                        }

                    }

                    val instance = CustomDialogFragment.getInstance(2, content)
                    instance.show((activity as FragmentActivity).supportFragmentManager, "timeSelect")
                    content.findViewById<View>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            instance.dismiss()
                        }

                    })
                    listView.onItemClickListener = object : AdapterView.OnItemClickListener {
                        override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                            // The same plus-one mapping turns the tapped position into the count,
                            // so the first row stores 1.
                            timeOfPractice = position + 1
                            timeSelect.text = "" + timeOfPractice
                            instance.dismiss()
                        }

                    }
                }

            })
        } else {
            timeOfPracticeView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callSomething = true
                    // Passes the current count, which is 0 before any choice, so the routed screen
                    // receives the existing value.
                    ARouter.getInstance().build("/my/time_of_practice")
                            .withInt("time", timeOfPractice)
                            .navigation(activity, timeCode)

                }
            })
        }

        // Shows a date popup whose earliest selectable date is taken from c and calls next with
        // the confirmed date; cancelling dismisses without calling next.
        fun selectTime(c: Calendar, next: (Calendar) -> Unit) {
            val view = View.inflate(activity, R.layout.select_date, null) //设置日期时间选择控件
            val win = TimeSelectPopuWin(activity, view)
            val picker = view.findViewById<DatePicker>(R.id.datePicker1)
            // The minimum sits one second before c, so the day of c itself can still be chosen.
            picker.minDate = c.timeInMillis - 1000
            picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), DatePicker.OnDateChangedListener { _, _, _, _ ->

            })
            view.findViewById<View>(R.id.cancel_txt_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    win.dismiss()
                }

            }) //取消
            view.findViewById<View>(R.id.sure_txt_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) { //确定
                    val instance = Calendar.getInstance()
                    // Only year, month and day are set on a fresh Calendar, so the hour and minute
                    // stay at the moment of confirmation.
                    instance.set(picker.year, picker.month, picker.dayOfMonth)
                    next(instance)
                    win.dismiss()
                }

            })
            win.showSelectTimePopupWindow(view)

        }

        // These flags record whether the user confirmed each date, since both Calendars start at
        // the current moment and cannot show that on their own.
        var startDateInit = false
        var endDateInit = false
        var startDate = Calendar.getInstance()
        var endDate = Calendar.getInstance()
        fun startDateString(): String {
            // Calendar months are zero-based, so the +1 makes month index 2 print as 3; no fields
            // are zero-padded.
            return "${startDate.get(Calendar.YEAR)}-${startDate.get(Calendar.MONTH) + 1}-${startDate.get(Calendar.DAY_OF_MONTH)}"
        }

        fun endDateString(): String {
            return "${endDate.get(Calendar.YEAR)}-${endDate.get(Calendar.MONTH) + 1}-${endDate.get(Calendar.DAY_OF_MONTH)}"
        }

        val timeStart = root.findViewById<TextView>(R.id.timeStart)
        val timeStartBox = root.findViewById<View>(R.id.timeStartBox)

        val timeEnd = root.findViewById<TextView>(R.id.timeEnd)
        val timeEndBox = root.findViewById<View>(R.id.timeEndBox)
        val text = root.findViewById<EditText>(R.id.sugggest_et)

        timeStartBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Start dates can be chosen from today onward; if the new start falls after the
                // current end, the end is set to the same Calendar object and marked as chosen.
                selectTime(Calendar.getInstance()) {
                    startDateInit = true
                    startDate = it
                    timeStart.text = startDateString()
                    if (startDate.after(endDate)) {
                        endDateInit = true
                        endDate = it
                        timeEnd.text = endDateString()
                    }

                }
            }


        })
        timeEndBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // An end earlier than the start is first moved up to the start, and the picker
                // then opens at the start date, which is also its lower bound.
                if (endDate.before(startDate)) {
                    endDate = startDate
                }
                selectTime(startDate) {
                    // The check compares the stored start and end before the new pick is saved;
                    // when it fails, a warning toast is shown and the end stays unchanged.
                    if (!startDate.after(endDate)) {
                        endDateInit = true
                        endDate = it
                        timeEnd.text = endDateString()
                    } else {
                        XToast.warning("与开始时间冲突了")
                    }
                }
            }


        })

        // The checks run in a fixed order, and the first one that fails shows its own toast and
        // stops; the request is sent only when items, at least one class or student, a positive
        // count and both dates are all present.
        toComplete = {
            if (musicSelected.isNullOrEmpty()) {
                XToast.info("请选择曲目")
            } else if (studentSelect.isNullOrEmpty() && classSelect.isNullOrEmpty()) {
                XToast.info("请选择布置对象")
            } else if (timeOfPractice <= 0) {
                XToast.info("请选择预习次数")
            } else if (!startDateInit) {
                XToast.info("请选择开始时间")
            } else if (!endDateInit) {
                XToast.info("请选择结束时间")
            } else {
                // Hides the activity's complete control and shows the requesting indicator while
                // the request runs; onError undoes this, while onNext finishes the activity
                // instead.
                val textView = activity.findViewById<View>(R.id.complete)
                textView.visibility = View.GONE
                val view = activity.findViewById<View>(R.id.requesting)
                view.visibility = View.VISIBLE

                val size = musicSelected.size
                // Collects each selected item's lid in list order.
                val ss = Array(size) {
                    val cThirdSet = musicSelected[it]
                    cThirdSet.lid
                }
                // Subscribes on the io scheduler and observes on the main thread, so the network
                // call runs off the UI thread and the callbacks below can touch views.
                HttpUtil.getInstance().newInstence()
                        .homework_add("Homework", "homework_add", "3", 1, ss, "0", "0", timeOfPractice.toString(), "0", "",
                                startDateString(),
                                endDateString(),
                                studentSelect.toTypedArray(),
                                classSelect.toTypedArray(),
                                text.text.toString(),
                                null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<Response<*>> {
                            override fun onNext(t: Response<*>) {
                                // Returns result code 102 with an "update" extra to whatever
                                // started the activity, then closes it.
                                activity.setResult(102, Intent().putExtra("update", 0))
                                activity.finish()
                                XToast.info("添加成功")
                            }

                            override fun onComplete() {

                            }

                            // Restores the complete control so the user can try again with the
                            // same form state.
                            override fun onError(e: Throwable) {
                                view.visibility = View.GONE
                                textView.visibility = View.VISIBLE
                                XToast.warning("提交失败")
                            }

                            override fun onSubscribe(d: Disposable) {

                            }

                        })

            }
        }
        // Runs once at the end of setup: with a preset from fromMusicPage it adds one item built
        // from that name and lid and refreshes the list and count, otherwise the default does
        // nothing.
        setDefault { name, lid ->
            val music = CThirdSet()
            music.name = name
            music.lid = lid
            musicSelected.add(music)
            controller1.refresh()
            resetMusicNum()
        }

    }

}
