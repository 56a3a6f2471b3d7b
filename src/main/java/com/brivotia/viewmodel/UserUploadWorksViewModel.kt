/*
 * Loads a page of uploaded works for a type and wraps the outcome in Resource states on a new
 * LiveData for each call. The API service comes from RetrofitManager rather than a shared field.
 */
package com.brivotia.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.entity.PlayVideoEntity
import com.net.Resource
import com.net.RetrofitManager
import com.net.api.QukuApiService
import io.reactivex.android.schedulers.AndroidSchedulers

class UserUploadWorksViewModel : ViewModel() {


    fun getVideoJson(
        type: String,
        page: Int
    ): LiveData<Resource<MutableList<PlayVideoEntity>>> {
        val liveData = MutableLiveData<Resource<MutableList<PlayVideoEntity>>>()
        RetrofitManager.getInstance().getApiService(QukuApiService::class.java)
            .getUserUploadWorksList(type, page)
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    if (items.isNullOrEmpty() && page == 1) {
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
                    // Unlike the song list, loading is emitted for every page, including later
                    // ones.
                    liveData.value = Resource.loading()
                }
            )
        return liveData
    }

}
