/*
 * Declares the HTTP endpoints of a PHP backend for Retrofit, which generates the implementation at
 * runtime. Each endpoint is selected by the m, c and a query parameters in the path. Because every
 * path starts with a slash, it resolves against the host root of the Retrofit base URL. Most
 * methods wrap the body in Retrofit's Response, so callers see the HTTP status and the body even
 * on non-2xx replies. Several methods share one endpoint and differ only by a defaulted parameter
 * that picks the variant; the declared response type depends on keeping that default.
 */
package com.altavik.qupu.http

import com.entity.BaseEntity
import com.entity.Response4List
import com.altavik.model.NarrateItem
import com.altavik.qupu.model.bean.SingleSongBean
import com.altavik.qupu.model.bean.SongBean
import com.altavik.qupu.model.bean.SongBean2
import com.altavik.qupu.model.response.AlbumDetailInfoResponse
import com.altavik.qupu.model.response.BaseResponse
import com.altavik.qupu.model.response.CollectSongResponse
import com.altavik.qupu.model.response.CollectWorkResponse
import com.altavik.qupu.model.response.CommentReplyListResponse
import com.altavik.qupu.model.response.DiscoverPagesResponse
import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.model.response.MoreOtherDataBySingleResponse
import com.altavik.qupu.model.response.MoreOtherSingersInSpecifiedCatResponse
import com.altavik.qupu.model.response.OtherTabDataResponse
import com.altavik.qupu.model.response.ProductionInfoResponse
import com.altavik.qupu.model.response.RecommendPageResponse
import com.altavik.qupu.model.response.SingerDetailInfoResponse
import com.altavik.qupu.model.response.SingersResponse
import com.altavik.qupu.model.response.SongCommentDataResponse
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.model.response.UploadChunkResponse
import com.altavik.qupu.model.response.UserPageCollectionsResponse
import com.altavik.qupu.model.response.UserPageFollowingResponse
import com.altavik.qupu.model.response.UserPageWorkResponse

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * With only a message, Kotlin's Deprecated uses the default WARNING level, so callers still
 * compile and only get a warning. The interface holds no state, so one Retrofit-created instance
 * can serve every call.
 */
@Deprecated(message = "废弃")
interface ApiService {
    //------------------------------------用户相关-------------------------------------------------

    /**
     * 获取用户收藏的页面数据
     */
    @GET("/index.php?m=Home&c=member&a=member_home_data")
    fun getUserPage_Collections(
        @Query("action") which: String = "3",
        @Query("other_user_id") uid: String,
        @Query("page") page: Int
    ): Observable<Response<UserPageCollectionsResponse>>

    /**
     * Uses the same member_home_data endpoint as getUserPage_Collections and getUserPage_Work;
     * only the action default differs: "3" collections, "1" following, "2" work. Passing another
     * action would still deserialize into UserPageFollowingResponse, whatever the server sends
     * back.
     */
    @GET("/index.php?m=Home&c=member&a=member_home_data")
    fun getUserPage_Following(
        @Query("action") which: String = "1",
        @Query("other_user_id") uid: String,
        @Query("page") page: Int
    ): Observable<Response<UserPageFollowingResponse>>

    /**
     * Third variant of member_home_data, with action "2"; uid and page have no defaults and must
     * always be supplied.
     */
    @GET("/index.php?m=Home&c=member&a=member_home_data")
    fun getUserPage_Work(
        @Query("action") which: String = "2",
        @Query("other_user_id") uid: String,
        @Query("page") page: Int
    ): Observable<Response<UserPageWorkResponse>>

    /**
     * 使用uid和是否关注可以分别完成操作
     */
    @GET("/index.php?c=Luntan&a=all_user_care")
    fun isFollowUser(
        @Query("other_user_id") uid: Int,
        @Query("gz_state") isFollow: Int
    ): Observable<BaseEntity<String>>

    //------------------------------------------------------------------------------------

    /**
     * 添加歌曲至歌单
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Playlist&a=edit_playlist_songs")
    fun addSongToAlbum(
        @Field("p_id") albumId: Int,
        @Field("lids[]") songIds: Array<String>,
        @Field("version") v: String = "1",
        @Field("is_batch") is_batch:Boolean = true
    ): Observable<Response<BaseResponse>>


    /**
     * Unlike the other methods, this one returns a raw Call, so nothing is sent until the caller
     * executes or enqueues it. A Call can run only once; a retry needs clone(). Each element of
     * data becomes its own multipart part, so each Part must carry its own name and headers.
     */
    @Multipart
    @POST("/index.php?m=Home&c=Production&a=add_video")
    fun add_videoProduction(
        @Part data: List<MultipartBody.Part>
    ): Call<BaseResponse>

    /**
     * Same multipart shape as add_videoProduction, but it targets add_music and returns an
     * Observable, so subscribing sends the request.
     */
    @Multipart
    @POST("/index.php?m=Home&c=Production&a=add_music")
    fun uploadMusicProduction(
        @Part data: List<MultipartBody.Part>
    ): Observable<Response<BaseResponse>>

    /**
     * Posts to the same edit_playlist_songs endpoint as addSongToAlbum but sends no is_batch
     * field. Retrofit repeats the lids[] field once per array element, so ids "7" and "9" are
     * encoded as lids[]=7&lids[]=9, and an empty array sends no lids[] field at all.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Playlist&a=edit_playlist_songs")
    fun addSongsToAlbum(
        @Field("p_id") albumId: Int,
        @Field("lids[]") songIds: Array<String>,
        @Field("version") v: String = "1"
    ): Observable<Response<BaseResponse>>

    /**
     * 取消或收藏专辑或单曲
     */
    @Deprecated(message = "废弃")
    @FormUrlEncoded
    @POST("/index.php?m=home&c=NewSongs&a=toggle_collection")
    fun collectAlbumOrSong(
        @Field("sid") albumId: String,
        @Field("sid") songId: String
    ): Observable<Response<CollectSongResponse>>

    /**
     * 删除自己的评论
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Songs&a=del_comment")
    fun deleteComment(
        @Field("id") commentId: String
    ): Observable<Response<BaseResponse>>

    /**
     * 编辑歌单
     */
    @FormUrlEncoded
    @POST("/index.php?m=home&c=Playlist&a=playlist_edit")
    fun editAlbum(
        @Field("p_id") id: String,
        @Field("title") title: String,
        @Field("cover_plan") cover: String?
    ): Observable<Response<BaseResponse>>

    /**
     * 获取专辑的评论数据
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Songs&a=compilation_comment_info")
    fun getAlbumComments(@Field("id") id: String, @Field("page") page: Int): Observable<Response<SongCommentDataResponse>>

    /***
     * 歌单详细信息
     */
    @GET("/index.php?m=home&c=NewSongs&a=compilation_info")
    fun getAlbumDetail(
        @Query("sid") albumId: String,
        @Query("p") page: Int,
        @Query("version") v: Int = 1
    ): Observable<Response<AlbumDetailInfoResponse>>

    /**
     * Reply list for comments under the Songs controller; getProductionCommentReplyList sends the
     * same fields to the Production controller and decodes into the same CommentReplyListResponse.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Songs&a=comment_reply_list")
    fun getCommentReplyList(
        @Field("comment_id") commentId: String,
        @Field("page") page: Int
    ): Observable<Response<CommentReplyListResponse>>

    /**
     * 获取查找页面的数据
     */
    @GET("/index.php?m=home&c=NewSongs&a=navigation_bar")
    fun getDiscoverPages(): Observable<Response<DiscoverPagesResponse>>


    /**
     * Paging here uses the query name "p", while the member endpoints use "page"; the name must
     * match what each endpoint reads.
     */
    @GET("/index.php?m=home&c=Singer&a=more_singers")
    fun getMoreSingersInSpecifiedCat(
        @Query("category_id") categoryId: String,
        @Query("p") page: Int
    ): Observable<Response<MoreOtherSingersInSpecifiedCatResponse>>

    /***
     * 其他页面数据
     */
    @GET("/index.php?m=home&c=NewSongs&a=get_common_songs")
    fun getOtherPage(
        @Query("cid") cid: String,
        @Query("version") v: Int = 1
    ): Observable<Response<OtherTabDataResponse>>

    /**
     * Shares get_common_songs with getOtherPage. The extra more_type (default "2") and p
     * parameters turn the call into a paged list decoded as MoreOtherDataBySingleResponse of
     * SingleSongBean, instead of OtherTabDataResponse.
     */
    @GET("/index.php?m=home&c=NewSongs&a=get_common_songs")
    fun getOtherPageMoreSong(
        @Query("cid") cid: String,
        @Query("more_type") type: String = "2",
        @Query("p") pageIndex: Int
    ): Observable<Response<MoreOtherDataBySingleResponse<SingleSongBean>>>

    /**
     * 同名歌曲
     */
    @GET("/index.php?m=home&c=NewSongs&a=same_name_song")
    fun getOtherSameNameSong(
        @Query("lid") songId: String
    ): Observable<Response<MoreOtherDataBySingleResponse<SongBean>>>

    /**
     * The body type is declared without Retrofit's Response wrapper, so the RxJava adapter
     * delivers a non-2xx reply as an HttpException error rather than as an emitted item.
     */
    @GET("/index.php?m=Home&c=Homework&a=narrate")
    fun narrate(): Observable<Response4List<NarrateItem>>

    /**
     * Production-side twin of getCommentReplyList: the form fields and response type are
     * identical, and only the controller in the path differs.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Production&a=comment_reply_list")
    fun getProductionCommentReplyList(
        @Field("comment_id") commentId: String,
        @Field("page") page: Int
    ): Observable<Response<CommentReplyListResponse>>

    /**
     * Sent as a GET, so id and page travel in the query string rather than in a form body as
     * getSongComments does.
     */
    @GET("/index.php?m=Home&c=Production&a=production_comment_info")
    fun getProductionInfo(
        @Query("id") id: String,
        @Query("page") page: Int
    ): Observable<Response<ProductionInfoResponse>>

    /**
     * 推荐页面更多的数据
     */
    @GET("/index.php?m=home&c=NewSongs&a=get_recommend_data")
    fun getRecommendMoreDataSong(
        @Query("type") type: String,
        @Query("p") page: Int
    ): Observable<Response<MoreOtherDataBySingleResponse<SongBean2>>>

    /**
     * Calls get_recommend_data without type or p and expects RecommendPageResponse.
     * getRecommendMoreDataSong calls the same action with both parameters and expects a paged
     * SongBean2 list.
     */
    @Deprecated(message = "废弃")
    @GET("/index.php?m=home&c=NewSongs&a=get_recommend_data")
    fun getRecommendPage(): Observable<Response<RecommendPageResponse>>

    /***
     * 歌手详情页
     */
    @GET("/index.php?m=home&c=Singer&a=one_singer_info")
    fun getSingerInfo(@Query("singer_id") singerId: String, @Query("p") page: Int): Observable<Response<SingerDetailInfoResponse>>

    /**
     * Takes no parameters, so each call requests the same singer index.
     */
    @GET("/index.php?m=home&c=Singer&a=show_music_index")
    fun getSingerPage(): Observable<Response<SingersResponse>>

    /**
     * Song comments are paged through a form field named page. getAlbumComments posts the same
     * field pair to compilation_comment_info and decodes into the same SongCommentDataResponse.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Songs&a=song_comment_info")
    fun getSongComments(
        @Field("id") id: String,
        @Field("page") page: Int
    ): Observable<Response<SongCommentDataResponse>>


    /**
     * 分片上传作品的视频部分
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Production&a=partition_add_video")
    fun uploadVideoChunks(
        @Field("lid") id: String,
        @Field("index") fileIndex: Int,
        @Field("max_index") maxIndex: Int,
        @Field("code") code: String,
        @Field("ext") ext: String,
        @Field("video_file") chunkDataStr: String,
        @Field("video_title") title: String,
        @Field("video_intro") intro: String
    ): Observable<Response<UploadChunkResponse>>

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Songs&a=toggle_comment_like")
    fun likeComment(@Field("comment_id") id: String): Observable<Response<CollectWorkResponse>>

    /**
     * Production counterpart of likeComment. It posts only comment_id and decodes into the same
     * CollectWorkResponse, so the two differ only in the controller.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Production&a=toggle_comment_like")
    fun likeProductionComment(@Field("comment_id") id: String): Observable<Response<CollectWorkResponse>>

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Songs&a=add_comment")
    fun postComment(
        @Field("id") songId: String,
        @Field("type") type: String,
        @Field("content") content: String,
        @Field("comment_id") replyTo: String?
    ): Observable<Response<BaseResponse>>

    @Deprecated(message = "废弃")
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Production&a=add_comment")
    fun postProductionComment(
        @Field("id") songId: String,
        @Field("content") content: String,
        @Field("comment_id") replyTo: String?
    ): Observable<Response<BaseResponse>>


    /**
     * 获取用户的歌单
     */
    @Deprecated(message = "废弃")
    @GET("/index.php?m=home&c=UserSongs&a=my_collect")
    fun getUserAlbumData(): Observable<Response<MineAlbumDataResponse>>

    /***
     * 歌曲详细信息
     */
    @GET("/index.php?m=home&c=NewSongs&a=song_info")
    fun getSongInfo(@Query("lid") songId: String): Observable<Response<SongInfoResponse>>
}
