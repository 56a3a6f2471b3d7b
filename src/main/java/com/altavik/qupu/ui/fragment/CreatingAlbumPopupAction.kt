/*
 * A no-argument action object whose invoke body runs no statements.
 */
package com.altavik.qupu.ui.fragment

object CreatingAlbumPopupAction : () -> Unit {
    override fun invoke() {

    }
}
