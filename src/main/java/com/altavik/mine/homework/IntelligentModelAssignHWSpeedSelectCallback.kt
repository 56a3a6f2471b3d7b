/*
 * A private singleton function that takes an Intent, does nothing with it, and returns.
 */
package com.altavik.mine.homework

import android.content.Intent

private object IntelligentModelAssignHWSpeedSelectCallback : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        return
    }
}
