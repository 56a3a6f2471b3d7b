/*
 * Logs, then starts WorksActivity, using the fragment held by the parent action group as both the
 * starter and the intent's context.
 */
package com.altavik.qupu.ui.fragment

import android.content.Intent

import com.altavik.base.util.LogUtil
import com.altavik.qupu.ui.activity.WorksActivity

class EditWorksAction(private val parent: OriginalWorksActions) : () -> Unit {
    override fun invoke() {
        LogUtil.error("改编作品")
        parent.fragment.startActivity(Intent(parent.fragment.context, WorksActivity::class.java))
    }
}
