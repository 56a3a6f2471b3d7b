package com.altavik.mine.homework

import android.view.View
import android.widget.TextView

import com.altavik.R
import com.altavik.net.HttpUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class HomeworkDetailTodoClick(
    public val todoBind: TodoButtonBinder,
    private val todoBtn: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {

        // Emptying the text leaves room for the spinner that becomes visible just below.
        todoBtn.text = ""
        val todoLoading = todoBind.build.detail.activity.findViewById<View>(R.id.todoLoading)
        todoLoading.visibility = View.VISIBLE

        //todolist
        val apiService = HttpUtil.getInstance().newInstence()
        // The form always carries an empty flower value, version "3", and exactly one student
        // under the array-style key students[].
        val json = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("hid", todoBind.build.hID)
            .addFormDataPart("flower", "")
            .addFormDataPart("students[]", todoBind.build.stuID)
            .addFormDataPart("version","3")
            .build()
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, which the observer needs because it touches the activity.
        apiService.homework_correcting("Homework", "homework_correcting", json.parts)
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(Schedulers.io())
            .subscribe(
                HomeworkDetailTodoObserver(this)
            )


    }

}
