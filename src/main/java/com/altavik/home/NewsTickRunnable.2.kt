package com.altavik.home

/**
 * Runs one headline step on the task's fragment, using the task's flag as inNext.
 */
class NewsTickRunnable(val owner:NewsTimerTask):Runnable{
    override fun run(){
        owner.fragment.showNewsWithData(owner.flag)
    }
}
