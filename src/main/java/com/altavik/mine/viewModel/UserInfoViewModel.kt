/*
 * Requests one page of user info entries for the uid saved in preferences under "mine_uid" and
 * reports the outcome as LiveData of Resource states. Each call returns a new LiveData that the
 * observer fills in as the request progresses.
 */
package com.altavik.mine.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.BaseEntity
import com.entity.UserInfoEntity
import com.net.Resource
import com.altavik.net.ApiService
import com.altavik.net.HttpUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class UserInfoViewModel : ViewModel() {
    fun getUserInfoJson(
            type: String , page: String, firstLoad: Boolean
    ): LiveData<Resource<MutableList<UserInfoEntity>>> {
        val data = MutableLiveData<Resource<MutableList<UserInfoEntity>>>()
        // Results arrive on the main thread, where LiveData setValue must run, and the returned
        // LiveData stays unset until the first callback.
        HttpUtil.getInstance().getApiService(ApiService::class.java).userInfoList(SPStaticUtils.getString("mine_uid"),type,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseEntity<MutableList<UserInfoEntity>>> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        // Only the first page shows the loading state
                        if (page == "1") {
                        data.value = Resource.loading()
                        }
                    }

                    override fun onNext(stringBaseEntity: BaseEntity<MutableList<UserInfoEntity>>) {
                        // Empty or null data counts as empty only on first load; otherwise, for
                        // example with firstLoad false and data [], success([]) is posted.
                        if (firstLoad && stringBaseEntity.data.isNullOrEmpty()) {
                            data.value = Resource.empty()
                        } else {
                            data.value = Resource.success(stringBaseEntity.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Every failure maps to a generic error state, and the exception is
                        // dropped.
                        data.value = Resource.error()
                    }
                })
        return data
    }
}
