package com.altavik.home

import android.os.Handler
import java.util.TimerTask

class NewsTimerTask(
    val port: HomeFragmentPort,
    private val handler: Handler,
) : TimerTask() {

    var flag: Boolean = false

    override fun run() {
        flag = !flag
        // run() executes on the Timer thread; the handler carries the tick across.
        handler.post(NewsTickRunnable(this))
    }

}
