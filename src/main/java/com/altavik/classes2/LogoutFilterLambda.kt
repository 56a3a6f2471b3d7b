/*
 * Builds a new IntentFilter that matches only the "/logout" action each time it is invoked.
 */
package com.altavik.classes2

import android.content.IntentFilter

internal object LogoutFilterLambda : () -> IntentFilter {

    override fun invoke(): IntentFilter {
        return IntentFilter().apply {
            addAction("/logout")
        }
    }
}
