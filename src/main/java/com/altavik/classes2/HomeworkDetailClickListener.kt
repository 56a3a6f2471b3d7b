/*
 * Opens the homework detail route for one list item and starts it from the fragment's activity
 * with request code 101. It passes the item's ids, author info and date, along with the owner's
 * viewer role and list type.
 */
package com.altavik.classes2

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.HomeworkListItem

class HomeworkDetailClickListener(private val owner: HomeworkViewBind, private val item: HomeworkListItem) : View.OnClickListener {
    override fun onClick(v: View) {
        var stuID = ""
        // A student id is sent only to non-student viewers of list types 1 or 2, and student_id is
        // preferred over stu_id. In every other case, or when both ids are null, it stays an empty
        // string.
        if (!owner.isStudent && (owner.listType == 1 || owner.listType == 2)) {
            val sub = if (item.student_id != null) {
                item.student_id
            } else {
                item.stu_id
            }
            stuID = sub ?: ""
        }
        ARouter.getInstance()
                .build("/my/homeworkDetail")
                .withString("hID", item.hid)
                .withString("stuID", stuID)
                .withString("class_id", item.class_id)
                .withString("headImg", item.avatar)
                .withString("nikeName", item.nickname)
                .withString("date", item.create_time)
                .withBoolean("isStudent", owner.isStudent)
                .withInt("type", owner.listType)
                .navigation(owner.fragment.activity as Activity?, 101)
    }
}
