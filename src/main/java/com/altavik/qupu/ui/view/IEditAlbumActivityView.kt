/*
 * Single callback that tells the view an album edit succeeded.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView

interface IEditAlbumActivityView : IBaseView {
    fun editSuccess()
}
