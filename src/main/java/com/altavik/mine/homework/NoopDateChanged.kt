/*
 * Date change listener that ignores every change the picker reports.
 */
package com.altavik.mine.homework

import android.widget.DatePicker

object NoopDateChanged : DatePicker.OnDateChangedListener {
	override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
	}
}
