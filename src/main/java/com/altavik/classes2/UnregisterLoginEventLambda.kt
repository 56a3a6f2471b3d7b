/*
 * When invoked, removes the given function object from the default EventBus's registered
 * subscribers.
 */
package com.altavik.classes2

import org.greenrobot.eventbus.EventBus

internal class UnregisterLoginEventLambda(private val loginEvent : Function1<*, *>) : () -> Unit {

    override fun invoke() {
        EventBus.getDefault().unregister(loginEvent)
    }
}
