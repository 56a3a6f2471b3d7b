/*
 * A shared no-argument callback whose invoke returns at once without doing anything.
 */
package com.altavik.classes2

internal object CancelLoginEventLambda : () -> Unit {

    override fun invoke() {

    }
}
