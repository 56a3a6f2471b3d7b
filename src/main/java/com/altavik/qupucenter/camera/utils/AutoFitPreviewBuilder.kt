package com.altavik.qupucenter.camera.utils

import android.view.TextureView
import androidx.camera.core.Preview
import androidx.camera.core.PreviewConfig

/** Builds the preview use case for a viewfinder (CameraFragment). */
object AutoFitPreviewBuilder {
    fun build(config: PreviewConfig, viewFinder: TextureView): Preview = Preview(config)
}
