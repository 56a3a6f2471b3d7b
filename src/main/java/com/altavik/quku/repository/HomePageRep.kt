/*
 * Wraps four server requests made through HttpUtil's ApiService, each returning a new LiveData
 * that the request fills once results arrive on the main thread. getUserInfo and getDynamic report
 * progress as Resource states: loading, success and error, with getDynamic also reporting empty.
 * getWorks and getCollection post only the unwrapped data field and leave the LiveData unset on
 * failure. Each call starts its own subscription.
 */
package com.altavik.quku.repository

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.entity.BaseEntity
import com.net.Resource
import com.altavik.eneity.DynamicEntity
import com.altavik.eneity.HomePageCollectionEntity
import com.altavik.eneity.HomePageUserInfoEntity
import com.altavik.eneity.HomePageWorksEntity
import com.altavik.net.ApiService
import com.altavik.net.HttpUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class HomePageRep {

    fun getUserInfo(map: ArrayMap<String, Any>): LiveData<Resource<BaseEntity<HomePageUserInfoEntity>>> {

        val liveData = MutableLiveData<Resource<BaseEntity<HomePageUserInfoEntity>>>()
        // observeOn moves the callbacks to the main thread, which LiveData's value setter
        // requires.
        HttpUtil.getInstance().getApiService(ApiService::class.java).getUserInfo(map).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseEntity<HomePageUserInfoEntity>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // onSubscribe runs during subscribe, so the LiveData already holds loading
                    // when it is returned.
                    liveData.value = Resource.loading()
                }

                override fun onNext(t: BaseEntity<HomePageUserInfoEntity>) {
                    liveData.value = Resource.success(t)
                }

                override fun onError(e: Throwable) {
                    liveData.value = Resource.error()
                }

            })
        return liveData
    }

    fun getDynamic(map: ArrayMap<String, Any>, firstLoading: Boolean): LiveData<Resource<List<DynamicEntity>>> {
        val liveData = MutableLiveData<Resource<List<DynamicEntity>>>()
        HttpUtil.getInstance().getApiService(ApiService::class.java).getDynamic(map).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseEntity<List<DynamicEntity>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // Only a first load shows loading; other loads keep the current value until
                    // data or an error arrives.
                    if (firstLoading) {
                        liveData.value = Resource.loading()
                    }
                }

                override fun onNext(t: BaseEntity<List<DynamicEntity>>) {
                    // A null or empty list becomes empty only on a first load. When firstLoading
                    // is false, a response with zero items is posted as success carrying that
                    // empty or null list.
                    if (firstLoading && t.data.isNullOrEmpty()) {
                        liveData.value = Resource.empty()
                    } else {
                        liveData.value = Resource.success(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    liveData.value = Resource.error()
                }
            })
        return liveData
    }

    fun getWorks(map: Map<String, Any>, isFirst: Boolean): MutableLiveData<HomePageWorksEntity> {
        val liveData = MutableLiveData<HomePageWorksEntity>()
        HttpUtil.getInstance().getApiService(ApiService::class.java).getWorks(map).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseEntity<HomePageWorksEntity>> {
                override fun onNext(t: BaseEntity<HomePageWorksEntity>) {
                    // Only the data field is posted; the wrapper's other fields are dropped.
                    liveData.value = t.data
                }

                // On failure the LiveData gets no value, so observers receive nothing.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        return liveData
    }

    fun getCollection(map: Map<String, Any>): MutableLiveData<HomePageCollectionEntity> {
        val liveData: MutableLiveData<HomePageCollectionEntity> = MutableLiveData<HomePageCollectionEntity>()
        HttpUtil.getInstance().getApiService(ApiService::class.java).getCollection(map).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Consumer<BaseEntity<HomePageCollectionEntity>> {
            override fun accept(data: BaseEntity<HomePageCollectionEntity>?) {
                // A null wrapper posts null.
                liveData.value = data?.data
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
            }
        })
        return liveData
    }

}
