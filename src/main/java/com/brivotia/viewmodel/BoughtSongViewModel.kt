/*
 * Fetches one page of bought songs and reports the request's progress as Resource states on a
 * fresh LiveData per call, so each page is observed separately.
 */
package com.brivotia.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.entity.MusicBoughtEntity
import com.net.Resource
import com.net.RetrofitManager
import com.net.api.QukuApiService
import io.reactivex.android.schedulers.AndroidSchedulers

class BoughtSongViewModel : ViewModel() {
    fun getBoughtSong(page: Int): LiveData<Resource<List<MusicBoughtEntity>>> {
        val liveData = MutableLiveData<Resource<List<MusicBoughtEntity>>>()

        RetrofitManager.getInstance().getApiService(QukuApiService::class.java).getBourghtSong(page)
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only an empty first page means empty; an empty later page arrives as success
                // with an empty list, which marks the end of paging.
                if (page == 1 && (it ==null || it.isEmpty()) ) {
                    liveData.setValue(Resource.empty())
                } else {
                    liveData.setValue(Resource.success(it))
                }
            }, {
                liveData.setValue(Resource.error())
            }, {

            }, {
                // Runs in onSubscribe before any result, on the calling thread, so setValue needs
                // getBoughtSong to be called on the main thread.
                liveData.setValue(Resource.loading())
            })
        return liveData
    }
}
