package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.HomeworkDetailData
import com.youth.xframe.utils.XDensityUtils
import com.altavik.R
import com.altavik.utils.ListBuilder
import kotlin.jvm.internal.Ref

class TodoButtonBinder(
    private val outer: HomeworkDetailBuild,
    private val controller: ListBuilder.LbController
) : (HomeworkDetailData) -> Unit {
    /**
     * Exposes the HomeworkDetailBuild to click handlers that receive this binder.
     */
    val build get() = outer
    override fun invoke(data: HomeworkDetailData) {
        with(outer.detail) {
            val todoBox = activity.findViewById<View>(R.id.todoBox)
            val todo = activity.findViewById<TextView>(R.id.todo)
            // Teachers get an action only on type 1 details, whether or not the homework is
            // finished.
            val teacherCanTodo = !outer.isStudent && type == 1
            // classify "0": the uploaded works match the count; otherwise every song reached the count
            val todoFinish = when (data.classify) {
                "0" -> {
                    data.works.let {
                        // A null works list counts as finished; otherwise the work count is
                        // compared as a string, so 3 works against count "3" is finished.
                        it == null || it.size.toString() == data.count
                    }
                }

                else -> {
                    // A null song list becomes empty, and all() on an empty list is true, so it
                    // counts as finished.
                    data.songs.orEmpty().all {
                        it.completed == data.count
                    }
                }
            }
            val studentCanTodo = outer.isStudent && type == 0 && !todoFinish
            val show = teacherCanTodo || studentCanTodo
            if (!show) {
                todoBox.visibility = View.GONE
            } else {
                todoBox.visibility = View.VISIBLE
                // keep the list clear of the todo box
                val height = XDensityUtils.dp2px(64f)
                controller.recyclerView().setPadding(0, 0, 0, height)

                // Grading opens only when classId is "0", with request code 101; otherwise the box
                // is hidden again, though the padding set above stays.
                if (teacherCanTodo && ((data.classify == "0" || data.classify == "2"))) {
                    if (outer.classId == "0") {
                        todo.text = "去批改"
                        todo.setOnClickListener {
                            ARouter.getInstance().build("/my/gradeWork")
                                .withString("studentID", outer.stuId)
                                .withString("hID", data.hid)
                                .navigation(activity, 101)
                        }
                    } else {
                        todoBox.visibility = View.GONE
                    }

                } else if (teacherCanTodo && data.classify == "1") {
                    // For classify "1", a teacher with classId "0" gets a confirm action handled
                    // by HomeworkDetailTodoClick; other classIds hide the box.
                    if (outer.classId == "0") {
                        todo.text = "确认"
                        todo.setOnClickListener(HomeworkDetailTodoClick(this@TodoButtonBinder, todo))

                    } else {
                        todoBox.visibility = View.GONE
                    }

                } else if (studentCanTodo && data.classify == "0") {
                    todo.text = "去弹奏"
                    todo.setOnClickListener(HomeworkDetailPlayListener(data))

                } else if (studentCanTodo && data.classify == "1") {
                    todo.text = "去预习"
                    // Picks the first song whose completed differs from count, or falls back to
                    // the first song; for completed 3,1,0 with count "3", the second song is
                    // picked. songs must be non-empty.
                    val selectedTarget = Ref.ObjectRef<HomeworkDetailData.Songs>()
                        .apply {
                            element = data.songs!![0]
                            for (song in data.songs!!) {
                                if (song.completed != data.count) {
                                    element = song
                                    break
                                }
                            }
                        }
                    // The lambda reads selectedTarget when the listener asks for it, not when it
                    // is built.
                    todo.setOnClickListener(HomeworkDetailContinueListener({ selectedTarget.element }, data))
                } else if (studentCanTodo && data.classify == "2") {
                    // A student gets no action for classify "2", so the box is hidden.
                    todoBox.visibility = View.GONE
                }
            }
        }

    }
}
