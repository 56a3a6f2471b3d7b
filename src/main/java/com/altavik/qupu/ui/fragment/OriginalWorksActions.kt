/*
 * Returns the three works actions in a fixed order. EditWorksAction is created anew on each call
 * with this as its parent, while the other two are shared objects.
 */
package com.altavik.qupu.ui.fragment

class OriginalWorksActions(val fragment: MineFragment) : () -> Array<() -> Unit> {
    override fun invoke(): Array<() -> Unit> {
        return arrayOf(
                EditWorksAction(this),
                SongAccompanimentAction,
                PerformanceVideoAction
        )
    }
}
