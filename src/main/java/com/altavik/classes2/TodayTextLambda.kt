/*
 * Returns a label for today's weekday, indexed by Calendar.DAY_OF_WEEK from 1 (Sunday) to 7, so
 * index 0 goes unused.
 */
package com.altavik.classes2

import java.util.Calendar
import java.util.Date

internal object TodayTextLambda : () -> String {

    override fun invoke(): String {
        val weeks = arrayOf("", "周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        return "今天，" + weeks[calendar[Calendar.DAY_OF_WEEK]]
    }
}
