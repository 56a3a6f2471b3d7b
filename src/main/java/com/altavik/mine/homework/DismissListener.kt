/*
 * Closes the given CustomDialogFragment whenever the view it is attached to is clicked.
 */
package com.altavik.mine.homework

import android.view.View
import com.altavik.mine.playlist.CustomDialogFragment

class DismissListener(private val dialogFragment: CustomDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialogFragment.dismiss()
    }
}
