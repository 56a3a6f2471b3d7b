/*
 * Loads a page of MoreVideoEntity items from the recPage endpoint and exposes the request as a
 * Resource in a new MutableLiveData. A full Observer drives the states: onSubscribe may post
 * loading, onNext picks empty or success, and onError posts error. Unlike the album lists, success
 * carries the whole BaseEntity rather than only its data list.
 */
package com.brivotia.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.entity.BaseEntity
import com.entity.MoreVideoEntity
import com.net.Resource
import com.net.RetrofitManager
import com.net.api.QukuApiService
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class MoreVideoViewModel : ViewModel() {


    /**
     * The map is sent unchanged as the request's parameters. firstLoad takes the place of a page
     * number and decides both whether loading is shown and whether an empty list counts as empty.
     */
    internal fun getMoreVideo(map: ArrayMap<String,Any>, firstLoad: Boolean): MutableLiveData<Resource<BaseEntity<@JvmSuppressWildcards List<MoreVideoEntity>>>> {
        val data = MutableLiveData<Resource<BaseEntity<List<MoreVideoEntity>>>>()
        RetrofitManager.getInstance()
            .getApiService(QukuApiService::class.java)
            .recPage(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseEntity<List<MoreVideoEntity>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // This runs synchronously inside subscribe, so on a first load the returned
                    // LiveData already holds loading.
                    if (firstLoad) {//第一次加载才变成等待状态
                        data.value = Resource.loading()
                    }

                }

                override fun onNext(t: BaseEntity<List<MoreVideoEntity>>) {
                    // firstLoad acts like page 1 here: an empty or missing data list gives the empty state
                    // only then. Later loads pass the whole entity on as success.
                    if (firstLoad && t.data.isNullOrEmpty()) {
                        data.value = Resource.empty()
                    } else {
                        data.value = Resource.success(t)
                    }
                }

                override fun onError(e: Throwable) {
                    data.value = Resource.error()

                }

            })

        return data
    }


}
