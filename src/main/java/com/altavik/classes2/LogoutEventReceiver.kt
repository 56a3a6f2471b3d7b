/*
 * A broadcast receiver that ignores the incoming intent and refreshes the given fragment by
 * calling update on the view it was built with.
 */
package com.altavik.classes2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

class LogoutEventReceiver internal constructor(private val fragment: ClassFragment2, private val view : View) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        fragment.update(view)
    }
}
