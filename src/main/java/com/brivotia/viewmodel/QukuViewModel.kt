/*
 * Loads one page of songs for an id and reports its progress through a new LiveData of Resource
 * states. The LiveData is built on each call and returned before the request finishes.
 */
package com.brivotia.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.entity.SongsEntity
import com.net.Resource
import com.net.api.QukuApiService
import com.dorreria.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class QukuViewModel : BaseViewModel() {

    fun getSongList(id: Int, page: Int): LiveData<Resource<MutableList<SongsEntity>>> {
        val liveData = MutableLiveData<Resource<MutableList<SongsEntity>>>()
        api
            .getMoreSong(id,0,0,2,page)
            .map {
                it.data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    if (page == 1 && items.isNullOrEmpty()) {
                        liveData.value = Resource.empty()
                    } else {
                        liveData.value = Resource.success(items.toMutableList())
                    }
                },
                {
                    liveData.value = Resource.error()
                },
                {

                },
                {
                    // Loading is set only for the first page, so later pages never emit a loading
                    // state.
                    if (page == 1) {
                        liveData.value = Resource.loading()
                    }
                }
            )
        return liveData
    }
}
