package com.altavik.classes2

import android.view.View
import com.altavik.utils.ListBuilder

/**
 * Hides the empty placeholder first, then refreshes the list.
 */
class RetryClickListener(private val hideNothing: ()->Unit, private val controller: ListBuilder.LbController) : View.OnClickListener {
    override fun onClick(v: View?) {
        hideNothing()
        controller.refresh()
    }
}
