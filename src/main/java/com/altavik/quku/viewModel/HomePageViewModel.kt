/*
 * Supplies home-page data to the UI as LiveData. The user info, dynamic, works and collection
 * getters each hand their arguments to a single HomePageRep instance, which lives as long as this
 * ViewModel. The follow request goes straight to the ApiService from HttpUtil instead, and its
 * result is delivered on the Android main thread.
 */
package com.altavik.quku.viewModel

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.entity.BaseEntity
import com.net.Resource
import com.altavik.eneity.DynamicEntity
import com.altavik.eneity.HomePageCollectionEntity
import com.altavik.eneity.HomePageUserInfoEntity
import com.altavik.eneity.HomePageWorksEntity
import com.altavik.net.ApiService
import com.altavik.net.HttpUtil
import com.altavik.quku.repository.HomePageRep
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HomePageViewModel : ViewModel() {

    private val rep = HomePageRep()

    fun getUserInfo(params: ArrayMap<String, Any>): LiveData<Resource<BaseEntity<HomePageUserInfoEntity>>> {
        return rep.getUserInfo(params)
    }

    fun getDynamic(params: ArrayMap<String, Any>, firstLoading: Boolean): LiveData<Resource<List<DynamicEntity>>> {
        return rep.getDynamic(params, firstLoading)
    }

    fun getWorks(map: Map<String, Any>, isFirst: Boolean): LiveData<HomePageWorksEntity> {
        return rep.getWorks(map, isFirst)
    }

    fun getCollection(map: Map<String, Any>): MutableLiveData<HomePageCollectionEntity> {
        return rep.getCollection(map)
    }

    /**
     * Each call creates a new LiveData and returns it at once, before the request finishes. The
     * LiveData gets a value only if the response has a true status. A false status or an error
     * leaves it empty, so observers receive nothing in those cases.
     */
    fun isFollowUser(uid: Int, isFollow: Int): MutableLiveData<BaseEntity<String>> {
        val data: MutableLiveData<BaseEntity<String>> = MutableLiveData()
        HttpUtil.getInstance()
                .getApiService(ApiService::class.java)
                .isFollowUser(uid, isFollow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseEntity<String>> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: BaseEntity<String>) {
                        if (t.status) {
                            data.value = t
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        return data

    }

}
