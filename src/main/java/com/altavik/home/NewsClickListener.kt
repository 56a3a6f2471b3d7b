/*
 * Opens NewsActivity with a page address built from the stored user id, the stored token and the
 * device's Android ID, under a fixed title.
 */
package com.altavik.home

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPStaticUtils

class NewsClickListener(val outer: NewsViewBind) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The values go into the query string exactly as stored, with no URL encoding applied.
        val url = "https://app-host.example//html/newipd/index.html?userid=${
            SPStaticUtils.getString(
                "mine_uid"
            )
        }&token=${
            SPStaticUtils.getString(
                "mine_key_token"
            )
        }&t_shebei=${DeviceUtils.getAndroidID()}&t_leixin=1"
        outer.fragment.startActivity(
            Intent(outer.fragment.context, NewsActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", "头条")
        )
    }
}
