/*
 * A singleton no-argument function object; calling it has no effect.
 */
package com.altavik.classes2

internal object CancelLogoutEventLambda : () -> Unit {

    override fun invoke() {

    }
}
