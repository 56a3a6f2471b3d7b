/*
 * Click handler that routes through ARouter to "/app/itemMore" with the int extra "type" set to 2.
 */
package com.altavik.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object ItemMoreClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        ARouter.getInstance().build("/app/itemMore").withInt("type", 2).navigation()
    }

}
