/*
 * On tap, navigates through ARouter to the album list route, passing the fixed heading as title,
 * showType 2 and albumListId "2".
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

internal object  RecommendFragmentLandOpenAlbumClick : View.OnClickListener{
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/song/MoreAlbumActivity")
                .withString("title", "热门合辑")
                .withInt("showType", 2)
                .withString("albumListId","2").navigation()

    }
}
