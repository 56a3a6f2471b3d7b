/*
 * A private singleton function that accepts a seven-argument callback, never calls it, and returns
 * at once.
 */
package com.altavik.mine.homework

private object IntelligentModelAssignHWSetDefaultCallback :
    Function1<Function7<String, Int, String, Int, Int, Int, String, Unit>, Unit> {
    override fun invoke(callback: Function7<String, Int, String, Int, Int, Int, String, Unit>) {
        return
    }
}
