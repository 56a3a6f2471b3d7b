/*
 * Calls port's showNewsWithData with timer.flag, and falls back to fragment's when port is null.
 */
package com.altavik.home

class NewsTickRunnable(private val timer: NewsTimerTask) : Runnable {

    override fun run() {
        (timer.port?.showNewsWithData ?: timer.fragment!!.showNewsWithData).invoke(timer.flag)
    }

}
