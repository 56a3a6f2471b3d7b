/*
 * A shared click listener that, on any click, asks ARouter to open the /app/LoginTouristActivity
 * route.
 */
package com.altavik.classes2

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object LoginTouristClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
    }
}
