/*
 * On click, opens ClassStatusListActivity from the detail activity reached through the status
 * section binder's chain, passing status 0 with the homework and class IDs.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.view.View
import com.altavik.mine.homework.view.ClassStatusListActivity

class WorkHistoryClickListener( private val workBuilder: StatusSectionBinder) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A new Intent is built on each click, so no extras carry over between taps.
        val intent = Intent()
        intent.setClass(
            workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity,
            ClassStatusListActivity::class.java
        )
        // Status 0 here, where WorkStatusClickListener sends 1 plus a classify extra.
        intent.putExtra("status", 0)
        intent.putExtra("hid",  workBuilder.controllerBuilder.scopeBuilder.hID)
        intent.putExtra("classId", workBuilder.controllerBuilder.scopeBuilder.classID)
        workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity.startActivity(intent)
    }
}
