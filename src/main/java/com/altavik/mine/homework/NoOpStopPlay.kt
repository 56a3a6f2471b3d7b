package com.altavik.mine.homework

/**
 * No-op callback; calling it has no effect and returns Unit.
 */
class NoOpStopPlay : () -> Unit{
    override fun invoke() {
        // intentionally does nothing
    }
}
