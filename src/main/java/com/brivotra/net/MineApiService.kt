/*
 * Retrofit endpoints for the mine module, each returning an RxJava Observable of BaseEntity: two
 * GETs on the root path choose their handler by the c and a query values, and a form POST submits
 * feedback.
 */
package com.brivotra.net

import com.entity.BaseEntity
import com.entity.PrintPayModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MineApiService {

    @GET("/")
    fun get_price(
        @Query("c") c: String,
        @Query("a") path: String
    ): Observable<BaseEntity<Any>>

    @GET("/")
    fun buy_number(
        @Query("c") c: String,
        @Query("a") path: String,
        @Query("number") number: Int,
        @Query("kind") kind: Int
    ): Observable<BaseEntity<PrintPayModel>>

    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Piano&a=add_advice")
    fun feedBack(
        @Field("userid") uid: String,
        @Field("content") content: String,
        @Field("version") version: Int = 1
    ): Observable<BaseEntity<Any>>

}
