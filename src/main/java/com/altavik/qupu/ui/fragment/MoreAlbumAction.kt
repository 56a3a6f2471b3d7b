/*
 * Opens MoreAlbumActivity through ARouter with a fixed title, showType and album list id; the
 * string argument is ignored.
 */
package com.altavik.qupu.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter

object MoreAlbumAction : (String) -> Unit {
    override fun invoke(it: String) {
        ARouter.getInstance().build("/song/MoreAlbumActivity").withString("title", "合辑收藏")
                .withInt("showType", 3)
                .withString("albumListId", "-1")
                .navigation()
    }
}
