/*
 * A shared no-argument callback whose invoke does nothing when called.
 */
package com.altavik.classes2

internal object UpdateTeacherHomeworkNoop1 : () -> Unit {

    override fun invoke() {

    }
}
