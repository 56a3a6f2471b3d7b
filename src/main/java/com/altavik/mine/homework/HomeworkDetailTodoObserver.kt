/*
 * Finishes the detail activity after the correction request succeeds, returning result code 102
 * with an update extra of 2 and showing a success toast.
 */
package com.altavik.mine.homework

import android.content.Intent

import com.youth.xframe.widget.XToast
import com.altavik.utils.Response

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HomeworkDetailTodoObserver(private val click: HomeworkDetailTodoClick) :
    Observer<Response<*>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * setResult is called before finish so the caller receives code 102 and the update flag.
     */
    override fun onNext(value: Response<*>) {
        //通知更新
        val intent = Intent().putExtra("update", 2)
        click.todoBind.build.detail.activity.setResult(102, intent)
        //关闭改页面
        click.todoBind.build.detail.activity.finish()
        XToast.info("批改成功")

    }

    /**
     * On failure nothing happens here: the activity stays open with no message.
     */
    override fun onError(e: Throwable) {

    }

}
