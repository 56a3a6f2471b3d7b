/*
 * Returns five string-taking actions in a fixed order; only the first, SongDetailsAction, uses its
 * argument, and the others ignore it.
 */
package com.altavik.qupu.ui.fragment

class UserRelativesActions(val fragment: MineFragment) : () -> Array<(String) -> Unit> {
    override fun invoke(): Array<(String) -> Unit> {
        return arrayOf(SongDetailsAction(this), MoreAlbumAction, BoughtSongsAction, HomeworkAction, HistorySongAction)
    }
}
