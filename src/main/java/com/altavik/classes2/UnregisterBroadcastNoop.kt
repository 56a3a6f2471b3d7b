/*
 * A singleton no-argument function object whose invoke performs no work.
 */
package com.altavik.classes2

internal object UnregisterBroadcastNoop : () -> Unit {

    override fun invoke() {

    }
}
