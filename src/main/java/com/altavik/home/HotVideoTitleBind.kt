/*
 * Binds a section title row: it caches the title view under the "title" key so a later text bind
 * can fill it. It also makes the title bar open the more-items screen with type 3.
 */
package com.altavik.home

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.altavik.R
import com.altavik.utils.ListBuilder
import java.util.HashMap

internal object HotVideoTitleBind : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any>) {
        val root: View = map["root"] as View
        map["title"] = root.findViewById(R.id.title)

        root.findViewById<View>(R.id.titleBar).setOnClickListener {
            val bundle: Bundle = Bundle()
            bundle.putInt("type", 3)
            ActivityUtils.startActivity(bundle, ItemMoreActivity::class.java)
        }
    }

}
