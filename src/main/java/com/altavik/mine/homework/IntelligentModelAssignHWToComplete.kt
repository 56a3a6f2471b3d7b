/*
 * A private singleton function of no arguments whose invocation does nothing and returns
 * immediately.
 */
package com.altavik.mine.homework

private object IntelligentModelAssignHWToComplete : Function0<Unit> {
    override fun invoke() {
        return
    }
}
