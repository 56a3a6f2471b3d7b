/*
 * Formats the Calendar held in the startDate ref as year-month-day text without zero padding. It
 * throws if the ref holds anything else.
 */
package com.altavik.mine.homework

import java.util.Calendar
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class StartDateString(
	private val startDate: Ref.ObjectRef<Any?>
) : Lambda<String>(0), Function0<String> {
	override fun invoke(): String {
		val cal = startDate.element as Calendar
		val day = cal.get(Calendar.DAY_OF_MONTH)
		// Calendar months run from 0, so MONTH 2 prints as 3.
		val month = cal.get(Calendar.MONTH) + 1
		val year = cal.get(Calendar.YEAR)
		return "$year-$month-$day"
	}
}
