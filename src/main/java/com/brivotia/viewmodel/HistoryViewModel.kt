/*
 * Loads one page of song play history into a new LiveData of Resource states in the same way as
 * the bought-songs flow: loading, then success, empty or error.
 */
package com.brivotia.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.entity.HistorySongEntity
import com.net.Resource
import com.net.RetrofitManager
import com.net.api.QukuApiService
import io.reactivex.android.schedulers.AndroidSchedulers

class HistoryViewModel : ViewModel() {

    fun getHistoryJson(page: Int): LiveData<Resource<List<HistorySongEntity>>> {
        val liveData = MutableLiveData<Resource<List<HistorySongEntity>>>()
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java).getSongsHistory(page)
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Page 1 with no items yields empty; later empty pages yield success with an empty
                // list.
                if (page == 1 && (it ==null || it.isEmpty()) ) {
                    liveData.setValue(Resource.empty())
                } else {
                    liveData.setValue(Resource.success(it))
                }
            }, {
                liveData.setValue(Resource.error())
            }, {

            }, {
                // Loading is shown only for the first page, so further pages load without a
                // loading state.
                if (page == 1) {
                    liveData.setValue(Resource.loading())
                }
            })
        return liveData

    }
}
