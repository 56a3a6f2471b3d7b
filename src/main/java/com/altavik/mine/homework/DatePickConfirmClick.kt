/*
 * Builds a Calendar from the picked date, passes it to next, then dismisses the popup.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.DatePicker
import com.widget.TimeSelectPopuWin
import java.util.Calendar

internal class DatePickConfirmClick(
	private val datePicker: DatePicker,
	private val next: (Calendar) -> Unit,
	private val popupWin: TimeSelectPopuWin
) : View.OnClickListener {
	override fun onClick(v: View) {
		val end = Calendar.getInstance()
		// Only year, month and day are set, so the time fields keep the current time.
		end[datePicker.year, datePicker.month] = datePicker.dayOfMonth
		next(end)
		popupWin.dismiss()
	}
}
