/*
 * Does nothing when invoked; an empty function of the hide-keyboard action's type.
 */
package com.altavik.quku.song

object EmptyHideKeyboard : () -> Unit {
    override fun invoke() {
    }
}
