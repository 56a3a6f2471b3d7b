/*
 * Gives each derived ViewModel a QukuApiService, built through RetrofitManager the first time api
 * is read.
 */
package com.dorreria

import androidx.lifecycle.ViewModel
import com.net.RetrofitManager
import com.net.api.QukuApiService

open class BaseViewModel : ViewModel() {

    val api: QukuApiService  by lazy {
        RetrofitManager.getInstance().getApiService( QukuApiService::class.java )
    }
}
