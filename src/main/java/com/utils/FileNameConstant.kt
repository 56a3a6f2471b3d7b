/*
 * Builds relative storage paths from a shared root folder name.
 */
package com.utils

import java.io.File

object FileNameConstant {
    // piano/camera
    private var PATH_ROOT = "piano"
    val PATH_CAMERA = PATH_ROOT + File.separator + "camera"
}
