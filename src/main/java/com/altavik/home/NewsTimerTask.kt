/*
 * TimerTask that flips flag on each tick and posts a NewsTickRunnable to the handler's thread.
 */
package com.altavik.home

import android.os.Handler
import java.util.TimerTask

class NewsTimerTask(
    val port: HomeFragmentPort?,
    private val handler: Handler,
    val fragment: HomeIndexFragment? = null,
) : TimerTask() {

    constructor(fragment: HomeIndexFragment, handler: Handler) : this(null, handler, fragment)

    var flag: Boolean = false

    override fun run() {
        // flag starts as false, so the first tick passes true.
        flag = !flag
        handler.post(NewsTickRunnable(this))
    }

}
