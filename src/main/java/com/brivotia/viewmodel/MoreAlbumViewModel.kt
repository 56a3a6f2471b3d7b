/*
 * Fetches paged lists of MoreAlbumEntity through QukuApiService and reports each request as a
 * Resource in a LiveData created for that call. All four methods use the same chain. They take the
 * response's data field, switch to the Android main thread, then map the outcome to loading,
 * empty, success or error. Page 1 is treated specially: an empty first page becomes the empty
 * state, while an empty later page is passed on as success.
 */
package com.brivotia.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.entity.MoreAlbumEntity
import com.net.Resource
import com.net.RetrofitManager
import com.net.api.QukuApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class MoreAlbumViewModel : ViewModel() {

    /**
     * Each call returns a new LiveData, so callers must observe the returned instance for every
     * page; results of earlier calls are not merged here.
     */
    fun getMoreAlbum(albumId: Int, page: Int):LiveData<Resource<List<MoreAlbumEntity>>>{
        val data = MutableLiveData<Resource<List<MoreAlbumEntity>>>()
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .getMoreAlbum(albumId, pageIndex = page)
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Example: page 1 with [] gives empty, while page 3 with [] gives success([]),
                // which marks the end of paging rather than an empty screen.
                if (page == 1 && it.isNullOrEmpty()) {
                    data.value = Resource.empty<List<MoreAlbumEntity>>()
                } else {
                    data.value = Resource.success(it)
                }
            }, Consumer {
                // Any failure in the chain ends in a plain error state; the throwable itself is
                // not kept.
                data.value = Resource.error<List<MoreAlbumEntity>>()
            }, Action { }, Consumer {
                // This onSubscribe consumer runs during subscribe, before the LiveData is
                // returned, so here loading is set on every page, later ones included.
                data.value = Resource.loading<List<MoreAlbumEntity>>()
            })
        return data
    }

    /**
     * Same flow as getMoreAlbum, keyed by songId, with the page sent as the p parameter instead of
     * pageIndex.
     */
    fun getSongInMoreAlbum(songId: Int, page: Int):LiveData<Resource<List<MoreAlbumEntity>>>{
        val data = MutableLiveData<Resource<List<MoreAlbumEntity>>>()
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .getSongInMoreAlbum(songId, p = page)
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (page == 1 && it.isNullOrEmpty()) {
                    data.value = Resource.empty<List<MoreAlbumEntity>>()
                } else {
                    data.value = Resource.success(it)
                }
            }, Consumer {
                data.value = Resource.error<List<MoreAlbumEntity>>()
            }, Action { }, Consumer {
                data.value = Resource.loading<List<MoreAlbumEntity>>()
            })
        return data
    }

    /**
     * 获取更多推荐
     */
    fun getRecMore(type: Int, page: Int):LiveData<Resource<List<MoreAlbumEntity>>>{
        val data = MutableLiveData<Resource<List<MoreAlbumEntity>>>()
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .getRecMore(type, pageIndex = page)
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (page == 1 && it.isNullOrEmpty()) {
                    data.value = Resource.empty<List<MoreAlbumEntity>>()
                } else {
                    data.value = Resource.success(it)
                }
            }, Consumer {
                data.value = Resource.error<List<MoreAlbumEntity>>()
            }, Action {}, Consumer {
                // Unlike the first two methods, loading is posted only for page 1, so loading
                // further pages leaves the current state in place until the result arrives.
                if (page == 1){
                    data.value = Resource.loading<List<MoreAlbumEntity>>()
                }

            })
        return data
    }

    /**
     * 获取收藏的专辑
     */
    fun getCollectionAlbum(type: Int, page: Int):LiveData<Resource<List<MoreAlbumEntity>>>{
        val data = MutableLiveData<Resource<List<MoreAlbumEntity>>>()
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .getCollectedAlbum(type, page)
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (page == 1 && it.isNullOrEmpty()) {
                    data.value = Resource.empty<List<MoreAlbumEntity>>()
                } else {
                    data.value = Resource.success(it)
                }
            }, Consumer {
                data.value = Resource.error<List<MoreAlbumEntity>>()
            }, Action {}, Consumer {
                if (page == 1){
                    data.value = Resource.loading<List<MoreAlbumEntity>>()
                }
            })
        return data
    }

}
