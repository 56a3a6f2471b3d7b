/*
 * Error handler that only logs the throwable through LogUtils.
 */
package com.altavik.quku.song

import com.blankj.utilcode.util.LogUtils

import io.reactivex.functions.Consumer

internal object FavoriteAddErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogUtils.e(e)
    }

}
