/*
 * A callable action that makes the given placeholder view visible again.
 */
package com.altavik.classes2

import android.view.View

class ShowNothingAction(private val nothingBox: View) : () -> Unit {
    override fun invoke() {
        nothingBox.visibility = View.VISIBLE
    }
}
