/*
 * Picks a start time, with the picker opened at the current moment. It stores the pick, marks
 * startDateInit and updates the label, and pushes the end forward when needed so the end never
 * trails the start.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import java.util.Calendar
import kotlin.jvm.internal.Ref

class TimeRangeClickListener(
    val selectTime:(Calendar,(Calendar)->Unit)->Unit,
    val startDateInit: Ref.BooleanRef,
    val startDate: Ref.ObjectRef<Calendar>,
    val timeStart: TextView,
    val startDateString: () -> String,
    val endDate: Ref.ObjectRef<Calendar>,
    val endDateInit: Ref.BooleanRef,
    val timeEnd: TextView,
    val endDateString: () -> String
) :View.OnClickListener {
    override fun onClick(v: View?) {
        selectTime(Calendar.getInstance()) {
            startDateInit.element = true
            startDate.element = it
            timeStart.setText(startDateString())
            // For example, with the end at 10:00 and a start picked at 11:00, the end becomes
            // 11:00 and is marked as picked. endDate.element must be non-null here.
            if (startDate.element.after(endDate.element)) {
                endDateInit.element = true
                endDate.element = it
                timeEnd.setText(endDateString())
            }
        }
    }

}
