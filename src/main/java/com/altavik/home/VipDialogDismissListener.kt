/*
 * Closes the given popup when clicked, but only while it is showing.
 */
package com.altavik.home

import android.view.View
import com.widget.TimeSelectPopuWin

internal class VipDialogDismissListener(
    private val dialog: TimeSelectPopuWin
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog.isShowing) dialog.dismiss()
    }
}
