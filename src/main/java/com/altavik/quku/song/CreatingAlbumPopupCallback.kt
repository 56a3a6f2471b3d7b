/*
 * Holds a shared callback object that takes no arguments and does nothing when invoked.
 */
package com.altavik.quku.song

internal object CreatingAlbumPopupCallback : () -> Unit {
    override fun invoke() {

    }
}
