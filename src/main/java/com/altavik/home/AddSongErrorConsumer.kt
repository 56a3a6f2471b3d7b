/*
 * RxJava Consumer that accepts any Throwable, including null, and does nothing with it.
 */
package com.altavik.home

import io.reactivex.functions.Consumer

object AddSongErrorConsumer : Consumer<Throwable> {

    // Errors are ignored.
    override fun accept(e: Throwable?) {

    }

}
