/*
 * On tap, navigates through ARouter to the more-videos route without any extra arguments.
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

internal object RecommendFragmentLandOpenMoreVideoClick : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/song/MoreVideoActivity").navigation()
    }

}
