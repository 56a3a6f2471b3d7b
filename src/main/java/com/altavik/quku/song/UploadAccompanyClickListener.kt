/*
 * Opens UploadProductionActivity from the owner binder's activity, passing on that activity's
 * "data" intent extra and the value 1.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.qupu.ui.activity.UploadProductionActivity

/**
 * 上传按钮点击监听器
 *
 */
class UploadAccompanyClickListener(private val owner: UploadAccompanyBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.activity.let {
            // This is null when the intent has no such extra.
            val data = it.intent.getStringExtra("data")
            it.startActivity(
                UploadProductionActivity.makeIntent(it, data, 1)
            )
        }
    }
}
