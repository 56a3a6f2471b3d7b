package com.altavik.home

import android.os.Handler
import java.util.TimerTask

class NewsTimerTask(val fragment: HomeIndexFragment, val handler: Handler) :
    TimerTask() {
    var flag: Boolean = false
    /**
     * Runs on the timer thread, so the flip is posted to handler.
     */
    override fun run() {
        flag = !flag
        handler.post(NewsFlipRunnable(this))
    }
}
