/*
 * Declares Retrofit endpoints for songs, albums, recommendations, purchases, history and
 * playlists, most returning an RxJava Observable of a BaseEntity wrapper. Paged reads take an
 * index under p or page, and often a size that defaults to 20. Kotlin callers may omit the
 * defaulted arguments, but Retrofit still receives and sends those values.
 */
package com.net.api

import androidx.collection.ArrayMap

import com.entity.BaseEntity
import com.entity.HistorySongEntity
import com.entity.MoreAlbumEntity
import com.entity.MoreVideoEntity
import com.entity.MusicBoughtEntity
import com.entity.PlayVideoEntity
import com.entity.QuPu2Entity
import com.entity.SongListEntity
import com.entity.SongsEntity

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface QukuApiService {

    /**
     * Shares its endpoint with getMoreSong; only the default more_type (1 here, 2 there) and the
     * parsed element type differ.
     */
    @GET("/index.php?m=home&c=NewSongs&a=get_common_songs")
    fun getMoreAlbum(@Query("cid") cid : Int, @Query("limit1")  limit1 : Int = 20, @Query("limit2")  limit2 : Int = 20, @Query("more_type")  type : Int = 1, @Query("p") pageIndex: Int): Observable<BaseEntity<List<MoreAlbumEntity>>>

    @GET("/index.php?m=home&c=NewSongs&a=get_common_songs")
    fun getMoreSong(@Query("cid") cid : Int, @Query("limit1")  limit1 : Int = 20, @Query("limit2")  limit2 : Int = 20, @Query("more_type")  type : Int = 2, @Query("p") pageIndex: Int): Observable<BaseEntity<List<SongsEntity>>>

    /**
     * Each map entry becomes a query parameter with its value turned to text; getRecMore hits the
     * same endpoint with fixed keys.
     */
    @GET("/index.php?m=home&c=NewSongs&a=get_recommend_data")
    fun recPage(@QueryMap map : ArrayMap<String, Any>): Observable<BaseEntity<List<MoreVideoEntity>>>

    @GET("/index.php?m=home&c=NewSongs&a=get_recommend_data")
    fun getRecMore(@Query("type")  type : Int, @Query("limit")  limit : Int = 20, @Query("p") pageIndex : Int): Observable<BaseEntity<List<MoreAlbumEntity>>>

    /**
     * Uses the same like_list endpoint as getCollectedAlbum, but type is sent as text and no
     * number is given.
     */
    @GET("/index.php?m=home&c=Production&a=like_list") // 上传作品
    fun getUserUploadWorksList(@Query("type")  type : String, @Query("page")  page : Int): Observable<BaseEntity<List<PlayVideoEntity>>>

    @GET("/index.php?m=home&c=NewSongs&a=compilation_more")
    fun getSongInMoreAlbum(@Query("lid") songId : Int, @Query("limit")  limit : Int = 20, @Query("p") p: Int): Observable<BaseEntity<List<MoreAlbumEntity>>>

    @GET("/index.php?c=Print&a=get_songs_list")
    fun getBourghtSong(@Query("page")  page : Int, @Query("number") number : Int = 20): Observable<BaseEntity<List<MusicBoughtEntity>>>

    @GET("/index.php?c=User&a=songs_browsing_history")
    fun getSongsHistory(@Query("page")  page : Int, @Query("number") number : Int = 20): Observable<BaseEntity<List<HistorySongEntity>>>

    /**
     * Only the root path is fixed and the caller picks both c and a, so getSongList("X", "Y")
     * requests /?c=X&a=Y.
     */
    @GET("/")
    fun getSongList(@Query("c") path: String, @Query("a") url: String): Observable<BaseEntity<List<SongListEntity>>>

    /**
     * A null sid is left out of the query rather than sent empty.
     */
    @GET("/index.php?m=Home&c=Songs&a=get_gather_songs")
    fun get_gather_songs(@Query("sid") sid: String?, @Query("page") page: Int, @Query("number") number: Int = 20): Observable<BaseEntity<List<QuPu2Entity>>>

    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Piano&a=songs_error")
    fun feedbackScore(@FieldMap map: Map<String, String>): Observable<BaseEntity<Any>>

    @GET("/index.php?m=home&c=Production&a=like_list") // 赞过的歌曲
    fun getCollectedAlbum(@Query("type")  type : Int,@Query("page")  page : Int, @Query("number") number: Int = 20): Observable<BaseEntity<List<MoreAlbumEntity>>>

    /**
     * The list goes out as one lids[] field per element; the Response wrapper lets the caller read
     * the HTTP status instead of getting an error on non-2xx replies.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Playlist&a=edit_playlist_songs")
    fun addSongToList(@Field("p_id") albumId: String, @Field("lids[]") songIds: ArrayList<String>, @Field("version") version: String = "1"): Observable<Response<BaseEntity<Boolean>>>

    /**
     * The body comes back as a String, not a BaseEntity, so a registered converter must be able to
     * produce String.
     */
    @FormUrlEncoded
    @POST("/index.php?c=Production&a=user_production_list")
    fun userMakeSong(@FieldMap map : Map<String, Any>): Observable<String>
}
