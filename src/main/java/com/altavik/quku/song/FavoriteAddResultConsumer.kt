/*
 * Toasts the result. A true status picks one of two fixed messages by data, and a false status
 * shows error_msg.
 */
package com.altavik.quku.song

import com.blankj.utilcode.util.ToastUtils
import com.entity.BaseEntity

import io.reactivex.functions.Consumer

internal object FavoriteAddResultConsumer : Consumer<BaseEntity<Boolean>> {
    override fun accept(it: BaseEntity<Boolean>) {
        // A null status or a null data throws.
        when (it.status!!) {
            true -> if (it.data!!) ToastUtils.showShort("成功收藏")
            else ToastUtils.showShort("取消收藏")
            false -> ToastUtils.showShort(it.error_msg)
        }
    }

}
