/*
 * Holds a request's outcome as a mutable message, NetStatus and optional data; the factories fix
 * the status, with success leaving msg null and the other three leaving data null while supplying
 * a default message.
 */
package com.net

/**
 * 网络请求结果封装
 */
data class Resource<D> (var msg : String?, var status: NetStatus, var data: D?){

    companion object {
        /**
         * 开始加载
         */
        fun <D> loading(msg: String = "加载中..."): Resource<D> {
            // D comes only from the caller's expected type, since no data argument fixes it.
            return Resource(msg,NetStatus.LOADING, null)
        }


        /**
         * 请求成功
         */
        fun <D> success(data: D): Resource<D> {
            return Resource(null, NetStatus.SUCCESS, data)
        }

        /**
         * 请求失败
         */
        fun <D> error(msg: String = "加载失败"): Resource<D> {
            return Resource(msg, NetStatus.ERROR, null)
        }

        /**
         * 请求成功，但数据为空
         */
        fun <D> empty(msg : String = "数据为空"): Resource<D> {
            return Resource(msg, NetStatus.EMPTY, null)
        }
    }


}
