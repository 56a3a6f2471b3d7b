/*
 * Click handler that closes the given TimeSelectPopuWin, and does nothing when it is already
 * hidden.
 */
package com.altavik.home

import android.view.View
import com.widget.TimeSelectPopuWin

internal class DismissOnClickListener(private val dialog: TimeSelectPopuWin) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.isShowing) dialog.dismiss()
    }
}
