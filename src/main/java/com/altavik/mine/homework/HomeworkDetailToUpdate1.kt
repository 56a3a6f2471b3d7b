package com.altavik.mine.homework

/**
 * Stand-alone no-op; calling invoke changes no state and returns Unit.
 */
class HomeworkDetailToUpdate1 : () -> Unit{
    override fun invoke() {
        // intentionally does nothing
    }
}
