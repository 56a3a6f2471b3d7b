/*
 * A callable action that hides the given placeholder view by setting it to GONE.
 */
package com.altavik.classes2

import android.view.View

class HideNothingAction(private val nothingBox: View) : ()->Unit {
    override fun invoke() {
        nothingBox.visibility = View.GONE
    }
}
