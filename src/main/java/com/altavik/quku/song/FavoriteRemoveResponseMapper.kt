/*
 * Unwraps the Retrofit response to its body, which is null when the call was not successful.
 */
package com.altavik.quku.song

import com.entity.BaseEntity

import io.reactivex.functions.Function

import retrofit2.Response

internal object FavoriteRemoveResponseMapper : Function<Response<BaseEntity<Boolean>>, BaseEntity<Boolean>> {
    override fun apply(it: Response<BaseEntity<Boolean>>): BaseEntity<Boolean>? {
        return it.body()
    }
}
