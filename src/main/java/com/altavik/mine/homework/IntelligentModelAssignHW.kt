/*
 * Wires every control of the homework form to local variables inside initial, and exposes
 * complete(), fromMusicPage and onActivityResult to the host. On phones, choices are made on
 * routed screens opened with a request code. The host must pass their results to onActivityResult,
 * which hands each one to the matching callback, but only when this form started that navigation.
 * On pads, speed, score and practice time are edited in place in dialogs instead. The callbacks,
 * toComplete and setDefault start as no-ops and are replaced when initial runs, so complete() does
 * nothing until build has bound the layout.
 */
package com.altavik.mine.homework

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.widget.TimeSelectPopuWin
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.mine.homework.model.CThirdSet
import com.altavik.mine.playlist.CustomDialogFragment
import com.altavik.utils.ListBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Builds the homework-assignment form into a FrameLayout and keeps each choice in locals captured
 * by its listeners. Picker screens report back through onActivityResult. complete() validates the
 * form and sends it (HomeworkSubmitAction).
 */
class IntelligentModelAssignHW(val activity: Activity) {

    /**
     * Runs whatever toComplete currently holds; before initial has run that is an empty lambda, so
     * the call has no effect.
     */
    fun complete() {
        toComplete()
    }

    /**
     * Set just before each routed navigation and cleared by onActivityResult, so a result is
     * handled only when this form started the screen; a second result without a new navigation is
     * ignored.
     */
    private var callSomething = false
    /**
     * Stores the incoming values in setDefault rather than applying them, and replaces each null
     * with a default: empty name and lid, piano model 0, speed "60", handle 0, limits 30 and 260.
     * initial applies them once at its end, so this must be called before initial runs to have any
     * effect.
     */
    fun fromMusicPage(name:String?, pianoModel:Int?, speed:String?, handleModel:Int?, minSpeed:Int?, maxSpeed:Int?, lid:String?){
        // setDefault receives the form's setter and calls it with the stored values; minSpeed and
        // maxSpeed are passed on, but the setter in initial ignores them.
        setDefault = { set->
            set(name ?: "", pianoModel ?: 0, speed ?: "60", handleModel ?: 0, minSpeed ?: 30, maxSpeed ?: 260, lid ?: "")
        }
    }

    fun build(box: FrameLayout) {
        ListBuilder()
                .single()
                .drawOn(box)
                .onLayout(layout)
                .bind(object : ListBuilder.ViewBind {
                    override fun bind(map: HashMap<String, Any>) {
                        // The bound map's "root" entry is cast to View and handed to initial,
                        // which attaches all listeners and callbacks to it.
                        initial(map["root"] as View)
                    }
                }).build()
    }

    /**
     * Replaced in initial by a closure that copies the form state into fresh refs on each call.
     */
    private var toComplete:()->Unit = {}
    /**
     * Takes a setter and decides whether to call it and with what values; the default ignores the
     * setter, so initial leaves the form untouched unless fromMusicPage ran first.
     */
    private var setDefault:((name:String, pianoModel:Int, speed:String, handleModel:Int, minSpeed:Int, maxSpeed:Int, lid:String)->Unit)->Unit = {}



    /**
     * Receives results only when the host passes them in, since this class is not an Activity.
     * Each request code pairs with one callback, and only resultCode 102 triggers it; any other
     * code still clears callSomething, so that result is dropped.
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
            if (requestCode == speedCode && resultCode == 102) {
                speedSelectCallback(data)
            }
            if (requestCode == gradeCode && resultCode == 102) {
                gradeSelectCallback(data)
            }
        }
    }


    /**
     * Inflated by build through ListBuilder; initial looks up every view by id inside it.
     */
    private val layout = R.layout.give_homework2

    /**
     * Each callback starts as a no-op and is replaced in initial by a closure over its form field;
     * the request codes 1001 to 1005 are distinct so onActivityResult can tell the results apart.
     */
    private var musicSelectCallback:(data:Intent)->Unit = {}
    private val musicCode = 1001
    private var timeSelectCallback:(data:Intent)->Unit = {}
    private var timeCode = 1002
    private var studentSelectCallback:(data:Intent)->Unit = {}
    private var studentCode = 1003
    private var speedSelectCallback:(data:Intent)->Unit = {}
    private var speedCode = 1004
    private var gradeSelectCallback:(data:Intent)->Unit = {}
    private var gradeCode = 1005

    private fun initial(root: View) {


        // Held as a var so the picker click and the submit closure read whichever item the music
        // callback last stored; setDefault writes name and lid into the starting empty instance.
        var musicSelect = CThirdSet()
        val musicSelectClick = root.findViewById<View>(R.id.musicSelectClick)
        val musicSelectText = root.findViewById<TextView>(R.id.musicSelect)
        musicSelectClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callSomething = true
                val list = ArrayList<CThirdSet>().apply {
                    this.add(musicSelect)
                }
                // The current selection is sent as a one-item list under "data" with mode 0, and
                // the chosen item comes back under "result".
                ARouter.getInstance().build("/my/selectMusic").withInt("mode", 0).withSerializable("data", list).navigation(activity, musicCode)
            }
        })

        // Only the first item of the returned list is kept; a missing, wrongly typed or empty list
        // leaves the previous choice and label unchanged.
        musicSelectCallback = { data->
            @Suppress("UNCHECKED_CAST")
            val list = data.getSerializableExtra("result") as? ArrayList<CThirdSet>
            if (!list.isNullOrEmpty()) {
                musicSelect = list[0]
                musicSelectText.text = musicSelect.name
            }
        }



        // Only one of these two boxes is shown at a time, matching mode: speedBox for 1, gradeBox
        // for 2.
        val speedBox = root.findViewById<View>(R.id.speedBox)
        val gradeBox = root.findViewById<View>(R.id.gradeBox)


        // 1: speed mode, 2: score mode
        var mode = 1
        // Switching mode only swaps visibility; the speed and score values already set are kept
        // and both go to HomeworkSubmitAction.
        root.findViewById<View>(R.id.modeBtn1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mode = 1
                speedBox.visibility = View.VISIBLE
                gradeBox.visibility = View.GONE
            }
        })
        root.findViewById<View>(R.id.modeBtn2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mode = 2
                speedBox.visibility = View.GONE
                gradeBox.visibility = View.VISIBLE
            }
        })

        // handle1 gives 1, handle2 gives 2, and handle3 gives 0, which is also the start value;
        // clicks change only the value, while setDefault also sets the buttons' selected state.
        var handle = 0
        root.findViewById<View>(R.id.handle1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handle = 1
            }
        })
        root.findViewById<View>(R.id.handle2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handle = 2
            }
        })
        root.findViewById<View>(R.id.handle3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handle = 0
            }
        })


        // Starts at 60, matching the speed default in fromMusicPage.
        var speed = 60
        val speedText = root.findViewById<TextView>(R.id.speedText)
        speedText.text = speed.toString()

        // A missing extra reads as 0, so only a positive speed replaces the current one.
        speedSelectCallback = {it->
            val changedSpeed = it.getIntExtra("speed", 0)
            if (changedSpeed > 0) {
                speedText.text = changedSpeed.toString()
                speed = changedSpeed
            }
        }
        // Pads edit speed in a dialog in place; other devices route to a speed screen and get the
        // value back through speedSelectCallback.
        if (AppUtils.isPad(activity)){
            speedBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val dialog = Dialog(speedBox.context, R.style.ShareDialog).apply {
                        window?.setContentView(R.layout.set_speed_pad)
                    }
                    dialog.findViewById<EditText>(R.id.speedEdit).apply {
                        this.setText(speed.toString())
                    }
                    dialog.findViewById<View>(R.id.sure_txt_btn).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Blank or non-numeric input becomes 0, and the dialog stays open
                            // until a positive number is entered: "0" or "abc" keeps it open,
                            // while "90" sets speed to 90 and closes it.
                            val changedSpeed = dialog.findViewById<EditText>(R.id.speedEdit).text.toString().trim().toIntOrNull() ?: 0
                            if (changedSpeed > 0) {
                                speed = changedSpeed
                                speedText.text = changedSpeed.toString()
                                dialog.dismiss()
                            }
                        }
                    })
                    dialog.show()
                }
            })
        }else {
            // The current speed is passed under "speed" so the routed screen receives the present
            // value.
            speedBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    callSomething = true
                    ARouter.getInstance().build("/my/selectSpeed").withInt("speed", speed)
                            .navigation(activity, speedCode)
                }
            })
        }

        // These lists are cleared and refilled in place by studentSelectCallback, so the same
        // instances passed to the picker and to HomeworkSubmitAction hold the latest selection.
        val classSelect = ArrayList<String>()
        val studentSelect = ArrayList<String>()
        val studentSelectText = root.findViewById<TextView>(R.id.studentSelect)

        root.findViewById<View>(R.id.studentSelectBox).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callSomething = true
                // The previous class and student choices are sent along under "class" and
                // "student".
                ARouter.getInstance().build("/my/selectStudent").withStringArrayList("class", classSelect).withStringArrayList("student", studentSelect).navigation(activity, studentCode)
            }
        })

        // Both lists are replaced wholesale rather than merged; a missing "text" extra blanks the
        // label.
        studentSelectCallback = { it ->
            classSelect.clear()
            classSelect.addAll(it.getStringArrayListExtra("class"))
            studentSelect.clear()
            studentSelect.addAll(it.getStringArrayListExtra("student"))

            studentSelectText.text = it.getStringExtra("text") ?: ""
        }



        // Practice time starts at 1; a result replaces it only when positive, since a missing
        // extra reads as 0.
        var timeOfPractice = 1
        val timeSelectText = root.findViewById<TextView>(R.id.timeSelect)
        timeSelectText.text = timeOfPractice.toString()
        timeSelectCallback = { it ->
            val practiceTime = it.getIntExtra("time", 0)
            if (practiceTime > 0) {
                timeOfPractice = practiceTime
                timeSelectText.text = practiceTime.toString()
            }
        }

        val timeOfPracticeBox = root.findViewById<View>(R.id.timeOfPractice)
        // Pads pick practice time from a list in a CustomDialogFragment; other devices route to a
        // separate screen.
        if (AppUtils.isPad(activity)){
            timeOfPracticeBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val content = View.inflate(activity, R.layout.select_time_pad, null)
                    val dialogFragment = CustomDialogFragment.getInstance(2, content)
                    content.findViewById<ListView>(R.id.timeList).apply {
                        adapter = TimeAdapter(this@IntelligentModelAssignHW)
                        // TimeAdapter offers values 1 to 20; tapping row position p stores p + 1,
                        // so the third row sets 3, then closes the dialog.
                        setOnItemClickListener { _, _, position, _ ->
                            timeOfPractice = position + 1
                            timeSelectText.text = timeOfPractice.toString()
                            dialogFragment.dismiss()
                        }
                    }
                    // Cancel closes the dialog without changing timeOfPractice.
                    content.findViewById<View>(R.id.cancel_txt_btn).setOnClickListener(DismissListener(dialogFragment))
                    // The activity must be a FragmentActivity; otherwise the cast throws.
                    dialogFragment.show((activity as FragmentActivity).supportFragmentManager, "timeOfPractice")
                }
            })
        }else {
            // The same "/my/time_of_practice" route also serves the score picker below; only the
            // request code tells the two results apart.
            timeOfPracticeBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    callSomething = true
                    ARouter.getInstance().build("/my/time_of_practice").withInt("time", timeOfPractice).navigation(activity, timeCode)
                }
            })
        }



        var gradeSelect = 0
        val scoreText = root.findViewById<TextView>(R.id.score)
        scoreText.text = gradeSelect.toString()

        // The callback treats -1 as the missing marker, so a returned 0 is a valid score while
        // negative values are ignored.
        gradeSelectCallback = {it->
            val result = it.getIntExtra("score", -1)
            if (result >= 0){
                gradeSelect = result
                scoreText.text = result.toString()
            }
        }

        if (AppUtils.isPad(activity)){
            gradeBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Reuses the speed dialog layout and its speedEdit field, changing only the
                    // starting text and the hint.
                    val dialog = Dialog(timeOfPracticeBox.context, R.style.ShareDialog).apply {
                        window?.setContentView(R.layout.set_speed_pad)
                    }
                    dialog.findViewById<EditText>(R.id.speedEdit).apply {
                        this.setText(gradeSelect.toString())
                        this.hint = "请输入要达到的成绩"
                    }
                    dialog.findViewById<View>(R.id.sure_txt_btn).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Unlike the speed dialog, 0 is accepted here: "0" sets the score to
                            // 0. Blank or non-numeric text throws inside toInt and is swallowed,
                            // and a negative number is ignored; in both cases the dialog stays
                            // open.
                            val score = dialog.findViewById<EditText>(R.id.speedEdit).text.toString().trim()
                            try {
                                val changedScore = score.toInt()
                                if (changedScore >= 0) {
                                    gradeSelect = changedScore
                                    scoreText.text = changedScore.toString()
                                    dialog.dismiss()
                                }
                            } catch (e: Exception) {
                            }

                        }
                    })
                    dialog.show()
                }
            })
        }else {
            gradeBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    callSomething = true
                    // isScore marks the shared route as the score picker, and the current score is
                    // passed under "score".
                    ARouter.getInstance().build("/my/time_of_practice").withBoolean("isScore", true).withInt("score", gradeSelect)
                            .navigation(activity, gradeCode)
                }
            })
        }


        // Shows a date picker starting at c (not earlier than c) and passes the chosen day to next
        val selectTime:(Calendar, (Calendar)->Unit)->Unit = { c, next->
            val view = View.inflate(activity, R.layout.select_date, null)
            val win = TimeSelectPopuWin(activity, view)
            val dp = view.findViewById<DatePicker>(R.id.datePicker1)
            dp.minDate = c.timeInMillis - 1000
            dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), DatePicker.OnDateChangedListener { _, _, _, _ -> })
            view.findViewById<View>(R.id.cancel_txt_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    win.dismiss()
                }
            })
            view.findViewById<View>(R.id.sure_txt_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // set replaces the date and the hour, minute and second of the current moment,
                    // giving the picked day at midnight.
                    val selected = Calendar.getInstance()
                    selected.set(dp.year, dp.month, dp.dayOfMonth, 0, 0, 0)
                    next(selected)
                    win.dismiss()
                }
            })
            win.showSelectTimePopupWindow(view)
        }


        // The flags record whether the user picked each date; both calendars start at the current
        // moment, and the flags go to HomeworkSubmitAction alongside the formatted strings.
        var startChanged = false
        var endChanged = false
        var startCalendar = Calendar.getInstance()
        var endCalendar = Calendar.getInstance()
        // Lambdas rather than strings, so each call formats whatever calendar the var holds at
        // that moment, such as after a new pick.
        val startDateString = { SimpleDateFormat("yyyy-MM-dd").format(startCalendar.time) }
        val endDateString = { SimpleDateFormat("yyyy-MM-dd").format(endCalendar.time) }

        val timeStartText = root.findViewById<TextView>(R.id.timeStart)

        val timeStartBox = root.findViewById<View>(R.id.timeStartBox)
        val timeEndText = root.findViewById<TextView>(R.id.timeEnd)
        val timeEndBox = root.findViewById<View>(R.id.timeEndBox)
        // The EditText itself is passed on, so its text is read at submit time.
        val suggestEt = root.findViewById<View>(R.id.sugggest_et) as EditText



        timeStartBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The start picker always opens on today and uses it as the minimum, so an earlier
                // start date cannot be chosen.
                selectTime(Calendar.getInstance()){
                    startChanged = true
                    startCalendar = it
                    timeStartText.text = startDateString()
                    // Only an end date the user already picked is adjusted. The strings are
                    // compared field by field as numbers, year, then month, then day; an end on
                    // day 5 with a new start on day 8 of the same month moves the end to day 8.
                    if (endChanged){
                        val lastF = endDateString().split("-")
                        val newF = startDateString().split("-")
                        if (lastF[0].toInt() < newF[0].toInt() || (lastF[0].toInt() == newF[0].toInt() && lastF[1].toInt() < newF[1].toInt())
                                || (lastF[0].toInt() == newF[0].toInt() && lastF[1].toInt() == newF[1].toInt() && lastF[2].toInt() < newF[2].toInt())){
                            // Cloned so the end date is its own Calendar rather than the same
                            // object as the start.
                            endCalendar = startCalendar.clone() as Calendar
                            timeEndText.text = endDateString()
                        }
                    }
                }
            }
        })


        timeEndBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The end picker opens at the current start date and uses it as its minimum, so an
                // end before the start cannot be picked.
                selectTime(startCalendar) {
                    endChanged = true
                    endCalendar = it
                    timeEndText.text = endDateString()
                }
            }
        })





        // HomeworkSubmitAction checks the form and sends it (homework_add); it gets the current values as its refs.
        toComplete = {
            HomeworkSubmitAction(this, Ref.ObjectRef<CThirdSet>().apply { element = musicSelect }, studentSelect, classSelect,
                    Ref.IntRef().apply { element = timeOfPractice }, Ref.BooleanRef().apply { element = startChanged },
                    Ref.BooleanRef().apply { element = endChanged }, Ref.IntRef().apply { element = mode },
                    Ref.IntRef().apply { element = gradeSelect }, Ref.IntRef().apply { element = speed },
                    Ref.IntRef().apply { element = handle }, startDateString, endDateString, suggestEt)()
        }

        // Runs the stored defaults once, after all listeners exist, so the values it writes are
        // the ones the callbacks and the submit closure later read.
        setDefault { name, pianoModel, defaultSpeed, handleModel, _, _, lid ->
            musicSelect.name = name
            musicSelect.lid = lid
            musicSelectText.text = name
            // A piano model of 2 selects score mode; every other value, including the default 0,
            // selects speed mode.
            if (pianoModel == 2) {
                mode = 2
                speedBox.visibility = View.GONE
                gradeBox.visibility = View.VISIBLE
            } else {
                mode = 1
                speedBox.visibility = View.VISIBLE
                gradeBox.visibility = View.GONE
            }
            handle = handleModel
            root.findViewById<View>(R.id.handle1).isSelected = handleModel == 1
            root.findViewById<View>(R.id.handle2).isSelected = handleModel == 2
            root.findViewById<View>(R.id.handle3).isSelected = handleModel == 0
            // A speed string that is not an integer keeps the current value: "abc" leaves 60,
            // while "80" sets 80.
            speed = defaultSpeed.toIntOrNull() ?: speed
            speedText.text = speed.toString()
        }

    }
}
