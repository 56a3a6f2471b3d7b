/*
 * Callbacks that show, update and hide an uploading view, and that report upload success.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView

interface IUploadProductionActivityView : IBaseView {
    fun showUploadingView()
    fun updateLoadingView()
    fun hideUploadingView()
    fun uploadSuccess()
}
