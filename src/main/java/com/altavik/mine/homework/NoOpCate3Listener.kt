/*
 * Click listener that ignores every click it receives.
 */
package com.altavik.mine.homework

import android.view.View

internal object NoOpCate3Listener : View.OnClickListener {
    override fun onClick(v: View) {}
}
