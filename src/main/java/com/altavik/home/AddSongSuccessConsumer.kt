/*
 * Toasts the outcome of a Retrofit response that wraps a BaseEntity<Boolean>.
 */
package com.altavik.home

import com.blankj.utilcode.util.ToastUtils
import com.entity.BaseEntity
import io.reactivex.functions.Consumer
import retrofit2.Response

object AddSongSuccessConsumer : Consumer<Response<BaseEntity<Boolean>>> {

    override fun accept(response: Response<BaseEntity<Boolean>>?) {
        // A null response, body or status throws here through !!. A false status toasts the body's
        // error_msg instead of the fixed message.
        if (response?.body()?.status!!) {
            ToastUtils.showShort("添加成功")
        } else {
            ToastUtils.showShort(response?.body()?.error_msg)
        }
    }

}
