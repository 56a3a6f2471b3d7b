package com.altavik.mine.homework

/**
 * No-op callback; calling it has no effect and returns Unit.
 */
class HomeworkDetailStopPlay1 : () -> Unit{
    override fun invoke() {
        // intentionally does nothing
    }
}
