/*
 * Forwards each click to the supplied gotoMyClass callback, ignoring the clicked view.
 */
package com.altavik.classes2

import android.view.View

class GotoMyClassClickListener(private val gotoMyClass: ()->Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        gotoMyClass()
    }
}
