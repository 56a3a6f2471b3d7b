/*
 * On any click, invokes the fragment's showCreatingAlbumPopup action, reached through its
 * CreateButtonBind.
 */
package com.altavik.qupu.ui.fragment

import android.view.View

class CreateButtonClickListener(
    private val binder: CreateButtonBind
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binder.fragment.showCreatingAlbumPopup.invoke()
    }
}
