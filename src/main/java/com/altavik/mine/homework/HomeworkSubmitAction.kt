/*
 * Checks the form state held in the Ref holders and, only when every required choice is present,
 * posts a new homework through HttpUtil's homework_add call. On success it closes the hosting
 * activity. The Ref holders are mutable boxes, so any value written into them after construction
 * is read here at submit time. Checks run in a fixed order and stop at the first failure with a
 * toast. The request runs on the io scheduler and its results are observed on the main thread, so
 * the activity calls in onNext happen on the UI thread.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.widget.EditText
import com.youth.xframe.widget.XToast
import com.altavik.mine.homework.model.CThirdSet
import com.altavik.net.HttpUtil
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class HomeworkSubmitAction(
    val homework: IntelligentModelAssignHW,
    val musicSelect: Ref.ObjectRef<CThirdSet>,
    val studentSelect: ArrayList<String>,
    val classSelect: ArrayList<String>,
    val timeOfPractice: Ref.IntRef,
    val startDateInit: Ref.BooleanRef,
    val endDateInit: Ref.BooleanRef,
    val modeSelect: Ref.IntRef,
    val gradeSelect: Ref.IntRef,
    val speed: Ref.IntRef,
    val handleSelect: Ref.IntRef,
    val startDateString: () -> String,
    val endDateString: () -> String,
    val suggestET: EditText
) :()->Unit {
    /**
     * Delegates to submit, which lets an instance be passed wherever a () -> Unit handler is
     * expected.
     */
    override fun invoke() {
      submit()

    }
    private fun submit() {
        // A null lid and an empty lid both count as no piece chosen. This check dereferences
        // musicSelect.element, so the element must already be set.
        if (musicSelect.element.lid == null || musicSelect.element.lid == "") {
            XToast.info("请选择曲目")
            return
        }
        // One target in either list is enough; the check fails only when both lists are empty.
        if (studentSelect.isEmpty() && classSelect.isEmpty()) {
            XToast.info("请选择布置对象")
            return
        }
        // A pick from a list that stores index + 1 always yields at least 1, so 0 or below means
        // nothing was picked.
        if (timeOfPractice.element <= 0) {
            XToast.info("请选择弹奏次数")
            return
        }
        // The init flags, not the Calendar values, decide whether a date was picked.
        if (!startDateInit.element) {
            XToast.info("请选择开始时间")
            return
        }
        if (!endDateInit.element) {
            XToast.info("请选择结束时间")
            return
        }
        // Only the single selected lid is sent, wrapped in a one-element array.
        val ids = arrayOf(musicSelect.element.lid)
        // When modeSelect is 1, the score and speed are sent as empty strings. For any other mode
        // they are sent as decimal text, for example grade 85 becomes "85".
        val score =
            if (modeSelect.element == 1) "" else gradeSelect.element.toString()
        val s = if (modeSelect.element == 1) "" else speed.element.toString()
        // Ints are turned into text by concatenating them with "", for example handleSelect 2
        // becomes "2". The date lambdas are called here, so the latest picks are formatted.
        HttpUtil.getInstance().newInstence().homework_add(
            "Homework",
            "homework_add",
            "3",
            0,
            ids,
            "" + handleSelect.element,
            s,
            "" + timeOfPractice.element,
            score,
            "" + modeSelect.element,
            startDateString(),
            endDateString(),
            studentSelect.toTypedArray(),
            classSelect.toTypedArray(),
            suggestET.text.toString(),
            null
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<*>> {
                override fun onSubscribe(d: Disposable) {

                }

                // The result code and the "update" extra are set before finish so that the calling
                // screen receives them.
                override fun onNext(t: Response<*>) {
                    homework.activity.setResult(102, Intent().putExtra("update", 0))
                    homework.activity.finish()
                    XToast.info("添加成功")

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

}
