/*
 * Shared click handler that opens the album list screen through ARouter. It passes the header
 * title, a showType of 2 and an albumListId of "2".
 */
package com.altavik.quku.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object RecAlbumMoreClick : View.OnClickListener {
    override fun onClick(view: View) {
        ARouter.getInstance()
            .build("/song/MoreAlbumActivity")
            .withString("title", "热门合辑")
            .withInt("showType", 2)
            .withString("albumListId", "2")
            .navigation()
    }
}
