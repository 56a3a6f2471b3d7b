/*
 * Receives the homework detail response and spreads its data across ten binder functions, each
 * filling one part of the screen. On success or failure it calls build.showView() to end the
 * loading state, so the screen never stays in loading after a result arrives.
 */
package com.altavik.mine.homework

import com.entity.HomeworkDetailData
import com.altavik.utils.Response
import com.youth.xframe.widget.XToast

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HomeworkDetailDataObserver(
    private val build: HomeworkDetailBuild,
    private val bindPracticeMusic: (HomeworkDetailData) -> Unit,
    private val bindStudent: (HomeworkDetailData) -> Unit,
    private val bindHomework: (HomeworkDetailData) -> Unit,
    private val bindDate: (HomeworkDetailData) -> Unit,
    private val bindGrade: (HomeworkDetailData) -> Unit,
    private val bindPlayMusic: (HomeworkDetailData) -> Unit,
    private val bindPlayRequired: (HomeworkDetailData) -> Unit,
    private val bindSuggest: (HomeworkDetailData) -> Unit,
    private val bindWorkStatus: (HomeworkDetailData) -> Unit,
    private val bindTodoBtn: (HomeworkDetailData) -> Unit
) : Observer<Response<HomeworkDetailData>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * The binders run in this fixed order on the same data object, and showView comes only after
     * all ten, so the content appears fully filled.
     */
    override fun onNext(value: Response<HomeworkDetailData>) {
        val data = value.data
        bindPracticeMusic(data)
        bindStudent(data)
        bindHomework(data)
        bindDate(data)
        bindGrade(data)
        bindPlayMusic(data)
        bindPlayRequired(data)
        bindSuggest(data)
        bindWorkStatus(data)
        bindTodoBtn(data)
        //隐藏加载，显示内容
        build.showView()

    }

    /**
     * A failed request shows a load-failure toast but still calls showView, so the loading
     * indicator does not stay up.
     */
    override fun onError(e: Throwable) {
        XToast.info("加载失败")
        build.showView()
    }

}
