package com.altavik.classes2

internal object UpdateAssignedHomeworkNoop : () -> Unit {

    /**
     * Empty body, so calling this changes nothing.
     */
    override fun invoke() {

    }
}
