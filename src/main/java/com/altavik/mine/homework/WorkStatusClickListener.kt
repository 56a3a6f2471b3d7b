/*
 * On click, opens ClassStatusListActivity from the detail activity with status 1, the detail's
 * classify value and the homework and class IDs.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.view.View
import com.entity.HomeworkDetailData
import com.altavik.mine.homework.view.ClassStatusListActivity

class WorkStatusClickListener(
    private val workBuilder: StatusSectionBinder,
    private val intent: Intent,
    private val detail: HomeworkDetailData
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The Intent comes from the constructor and is reused, so each click rewrites the same
        // extras and component on one shared object.
        intent.setClass(
                workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity,
            ClassStatusListActivity::class.java
        )
        intent.putExtra("status", 1)
        intent.putExtra("classify", detail.classify)
        intent.putExtra("hid",  workBuilder.controllerBuilder.scopeBuilder.hID)
        intent.putExtra("classId", workBuilder.controllerBuilder.scopeBuilder.classID)
        workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity.startActivity(intent)
    }
}
