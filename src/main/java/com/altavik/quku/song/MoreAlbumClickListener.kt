/*
 * Opens the compilation list screen through ARouter when the compilations row is tapped, passing
 * on the id that the song detail screen received in its "data" extra.
 */
package com.altavik.quku.song

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

class MoreAlbumClickListener(private val bind: CompilationsNavBinder,
                                          private val map: HashMap<String, Any>) : View.OnClickListener {
    override fun onClick(view: View) {
        // The list id is read from the detail activity's intent on each tap; getStringExtra yields
        // null when that extra is absent.
        ARouter.getInstance()
                .build("/song/MoreAlbumActivity")
                .withString("title", "合辑列表")
                .withInt("showType", 1)
                .withString("albumListId", bind.activity.intent.getStringExtra("data"))
                .navigation()
    }
}
