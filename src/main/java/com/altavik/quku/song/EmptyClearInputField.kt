/*
 * Does nothing when invoked; an empty function of the clear-input action's type.
 */
package com.altavik.quku.song

object EmptyClearInputField : () -> Unit {
    override fun invoke() {
    }
}
