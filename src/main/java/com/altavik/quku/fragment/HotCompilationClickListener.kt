/*
 * Handles clicks on a hot-compilation item by opening MixDetailActivity. It passes the entry's sid
 * under "albumId", reading the entry from the binder's data at the stored index.
 */
package com.altavik.quku.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.ActivityUtils
import com.altavik.quku.activity.MixDetailActivity

class HotCompilationClickListener(private val owner: HotCompilationBinder, private val params: LinearLayout.LayoutParams, private val index: Int) : View.OnClickListener {
    override fun onClick(it: View?) {
        val bundle = Bundle()
        bundle.putString("albumId", owner.data.hot_compilations[index].sid)
        ActivityUtils.startActivity(bundle, MixDetailActivity::class.java)
    }
}
