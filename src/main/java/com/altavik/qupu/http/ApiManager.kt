/*
 * Holds one ApiService, built lazily from HttpUtil and shared through INSTANCE.
 */
package com.altavik.qupu.http

import com.altavik.net.HttpUtil

class ApiManager {

    private val API by lazy {
        HttpUtil.getInstance().getApiService(ApiService::class.java)
    }

    fun getApi() = API

    val api: ApiService
        /**
         * Renaming avoids a JVM clash with getApi, so Java sees api().
         */
        @JvmName("api") get() = API

    object InstanceHolder {
        val instance = ApiManager()
    }

    companion object {
        val INSTANCE by lazy {
            InstanceHolder.instance
        }
    }
}
