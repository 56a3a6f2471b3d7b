/*
 * Holds a LocalBroadcastManager and a LogoutEventReceiver, and on invoke removes that receiver
 * from that manager's registrations.
 */
package com.altavik.classes2

import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class UnregisterLogoutReceiverLambda(private val broadcastManager: LocalBroadcastManager, private val logoutEvent : LogoutEventReceiver) : () -> Unit {

    override fun invoke() {
        broadcastManager.unregisterReceiver(logoutEvent)
    }
}
