package com.altavik.home

/**
 * Callback that ignores whether data arrived; hasData has no effect.
 */
object NewsWithDataCallback : (Boolean) -> Unit {
    override fun invoke(hasData: Boolean) {
        // intentionally does nothing
    }
}
