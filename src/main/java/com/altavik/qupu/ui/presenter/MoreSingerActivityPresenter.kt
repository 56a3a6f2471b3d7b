/*
 * Loads the singers of one category page by page through ApiManager and hands them to the view
 * with firstChar set and sorted. getFirstPageData always requests page 1 and reports through
 * onDataReady. getMoreData takes the page number, uses the load-more indicator and reports through
 * onMoreDataReady. Both pass the response data through parseAndSortName before the view sees it.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.utils.CharacterParser
import com.altavik.qupu.config.PinyinComparator
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.model.bean.SingerBean
import com.altavik.qupu.ui.view.IMoreSingersActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections

class MoreSingerActivityPresenter(context: Context) :
    BasePresenter<IMoreSingersActivityView>(context) {
    fun getFirstPageData(id: String?) {
        // A null id returns before showing progress, so no request starts and no spinner appears.
        id ?: return

        view?.showProgress()

       val disposable =  ApiManager.INSTANCE.getApi().getMoreSingersInSpecifiedCat(id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view?.hideProgress()
                            if(it.isSuccessful && it.body()?.data != null){
                                view?.onDataReady(parseAndSortName(it.body()!!.data))
                            }else {
                                view?.onLoadFailed()
                            }
                        },
                        {
                            handleException(it)
                        }
                )

        mDisposables.add(disposable )
    }

    /**转拼音并排序*/
    private fun parseAndSortName(data: List<SingerBean>): List<SingerBean>  {
        data.forEach {
            val name = CharacterParser.getInstance().getSelling(it.singer_name)
            // Takes the first character and uppercases it. For example, a getSelling result of
            // "zhou" gives firstChar "Z".
            val s = name.substring(0, 1)
            it.firstChar = s.uppercase()
        }
        // Sorts the passed list in place with PinyinComparator and returns that same instance.
        // Each page is therefore sorted on its own, not merged with earlier pages.
        Collections.sort<SingerBean>(data, PinyinComparator())
        return data
    }

    fun getMoreData(id: String, page:Int) {
        view?.showLoadMoreView()
        val disposable =  ApiManager.INSTANCE.getApi().getMoreSingersInSpecifiedCat(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view?.hideLoadingMoreView()
                            if(it.isSuccessful && it.body()?.data != null){
                                view?.onMoreDataReady(parseAndSortName(it.body()!!.data))
                            }else {
                                // A failed page load reports onLoadFailed, the same callback the
                                // first page uses.
                                view?.onLoadFailed()
                            }
                        },
                        {
                            handleException(it)
                        }
                )

        mDisposables.add(disposable )
    }
}
