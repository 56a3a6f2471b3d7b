/*
 * Declares Retrofit endpoints for the home ad and for teaching-plan kinds, sub-kinds, plans and
 * music, each returning an RxJava Observable of a BaseEntity wrapper.
 */
package com.net.api

import com.entity.AdEntity
import com.entity.BaseEntity
import com.entity.TeachingImgEntity
import com.entity.TeachingMusicEntity
import com.entity.TeachingTypeEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApiService {

    /**
     * Sent as a POST with no body, so every parameter comes from the fixed path.
     */
    @POST("/index.php?c=App&a=get_conf_avde&m=home")
    fun getHomeAd(): Observable<BaseEntity<AdEntity>>

    @GET("/index.php?c=TeachPlan&a=get_kind")
    fun getTeachingType(): Observable<BaseEntity<List<TeachingTypeEntity>>>

    /**
     * The fixed c and a values stay in the path and Retrofit appends k_id to them; getTeachingList
     * sends its id under the same key.
     */
    @GET("/index.php?c=TeachPlan&a=get_next_kind")
    fun getLevelTwo(@Query("k_id") id: String): Observable<BaseEntity<List<TeachingTypeEntity>>>

    @GET("/index.php?c=TeachPlan&a=get_teach_plan")
    fun getTeachingList(@Query("k_id") k_id: String): Observable<BaseEntity<List<TeachingImgEntity>>>

    @GET("/index.php?c=TeachPlan&a=get_teach_plan_music")
    fun getMusicList(@Query("tp_id") tp_id: String): Observable<BaseEntity<List<TeachingMusicEntity>>>

}
