/*
 * Opens the time picker from startDate to choose the end time. A pick earlier than the start is
 * rejected with a warning; an accepted pick sets endDateInit, endDate and the label.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import com.youth.xframe.widget.XToast
import java.util.Calendar
import kotlin.jvm.internal.Ref

class TimeEndClickListener(
    val endDate: Ref.ObjectRef<Calendar>,
    val startDate: Ref.ObjectRef<Calendar>,
    val selectTime:(Calendar,(Calendar)->Unit)->Unit,
    val endDateInit: Ref.BooleanRef,
    val timeEnd: TextView,
    val endDateString: () -> String
) :View.OnClickListener {
    override fun onClick(v: View?) {
        // After this assignment both Refs point to the same Calendar instance.
        if (endDate.element.before(startDate.element)) {
            //开始时间在结束时间后面，才这么设置。
            endDate.element = startDate.element
        }
        selectTime(startDate.element) { //选择结束时间
            // Only a strictly later start conflicts, so an end equal to the start is accepted.
            if (startDate.element.after(it)) {
                XToast.warning("与开始时间冲突了")
            } else {
                endDateInit.element = true
                endDate.element = it
                timeEnd.setText(endDateString())
            }
        }
    }

}
