/*
 * Cancel-button listener for the album-creation popup; it dismisses whatever popup the parent's
 * supplier returns, or does nothing if that is null.
 */
package com.altavik.qupu.ui.fragment

import android.view.View

import com.altavik.qupu.widget.PopupBuilder

class CancelPopupListener(private val parent: CreatingAlbumPopupInit) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.popup()?.dismiss()
    }
}
