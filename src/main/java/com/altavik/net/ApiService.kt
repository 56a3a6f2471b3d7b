/*
 * Declares the app's HTTP endpoints as a Retrofit interface with no method bodies; Retrofit
 * generates an implementation that turns each call into a request against the configured base URL.
 * Most methods target the root path and pick the server action through `c` and `a` query
 * parameters, sometimes with `m`, which callers pass in as strings. Others fix those values in the
 * annotated path. Requests are GETs with query strings, form-encoded POSTs built from `@Field`
 * values, or multipart POSTs built from prebuilt parts. Every method except `show_my_class`
 * returns an RxJava `Observable`, so a request is made only when something subscribes.
 */
package com.altavik.net

import androidx.collection.ArrayMap

import com.entity.AlwaysSet
import com.entity.BannerBean
import com.entity.BaseEntity
import com.entity.CFirstSet
import com.entity.CSecondSet
import com.entity.CThirdSet
import com.entity.ClassAndStudent
import com.entity.ClassAndStudent1
import com.entity.ConfirmInfo
import com.entity.DetailMsgHtml
import com.entity.ExplainEntity
import com.entity.HomeModule
import com.entity.HomeModule2
import com.entity.HomeworkDetailData
import com.entity.HomeworkListItem
import com.entity.MyClass
import com.entity.OrderInfo
import com.entity.PopupListSongs
import com.entity.QpSetDetail
import com.entity.QpType
import com.entity.Response4List
import com.entity.SdkVersion
import com.entity.SearchRecord
import com.entity.SongSecondMenu
import com.entity.SongThrirdMenu
import com.entity.Songs
import com.entity.SongsItem
import com.entity.TeacherHomeWorkDetail
import com.entity.UserInfoEntity
import com.entity.VipPrice
import com.entity.VipRightsText
import com.altavik.eneity.DynamicEntity
import com.altavik.eneity.HomePageCollectionEntity
import com.altavik.eneity.HomePageUserInfoEntity
import com.altavik.eneity.HomePageWorksEntity
import com.altavik.eneity.MixDetailCollectionEntity
import com.altavik.eneity.MixDetailEntity
import com.altavik.eneity.QukuCenterEntity
import com.altavik.message.model.MessageModel
import com.altavik.message.model.MsgItemModel
import com.altavik.message.model.MsgMusicCommitModel
import com.altavik.message.model.MsgMusicGroupModel
import com.altavik.mine.homework.model.Remark
import com.altavik.mine.model.User
import com.altavik.mine.model.UserInfo
import com.altavik.model.WithPatchVersion
import com.altavik.qupu.model.response.AlbumDetailInfoResponse
import com.altavik.qupu.model.response.RecommendPageResponse
import com.altavik.qupucenter.model.ClassStatusItem
import com.altavik.qupucenter.model.HomeworkPlayListItem
import com.altavik.qupucenter.model.QupuInfo
import com.altavik.utils.Response
import com.altavik.wxapi.model.WxUserInfo

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Within this interface, a bare `Response` means `com.altavik.utils.Response`, so Retrofit's own
 * wrapper has to be written as `retrofit2.Response`. The Kotlin parameter names often differ from
 * their wire keys (for example `path` is sent as `c` and `url` as `a`). Only the annotation value
 * decides the key that is sent.
 */
interface ApiService {


    /**
     * Wrapping the body in `retrofit2.Response` lets subscribers read the HTTP status and headers.
     * With Retrofit's RxJava adapter, non-2xx replies then arrive as values instead of errors. The
     * default `version` = 1 applies only to Kotlin callers; Java callers must pass it.
     */
    @retrofit2.http.GET("/index.php?m=home&c=NewSongs&a=get_recommend_data")
    @Deprecated("旧版")
    fun recommendPage(@Query("version") version:Int=1):Observable<retrofit2.Response<RecommendPageResponse>>
    /**
     * Paging here uses `p` and `limit` rather than the `page`/`number` pair used elsewhere, and
     * defaults to page 1 of 20. `getAlbumDetail` hits the same URL with the same parameters but
     * types the reply as `BaseEntity<MixDetailEntity>`.
     */
    @GET("/index.php?m=home&c=NewSongs&a=compilation_info")
    fun getMixDetail(@Query("sid") sid:String,@Query("p") page:Int=1,@Query("limit") limit:Int=20):Observable<retrofit2.Response<AlbumDetailInfoResponse>>
    /**
     * The caller supplies module, controller and action: `home` goes to `m`, `path` to `c` and
     * `url` to `a`.
     */
    @GET("/") //QPType
    fun get_category(@Query("m") home: String, @Query("c") path: String, @Query("a") url: String, @Query("version") version: Int): Observable<Response4List<QpType>>

    /**
     * This uses the same `m`/`c`/`a` routing; `sid` selects the set whose detail is returned as a
     * single object.
     */
    @GET("/")
    fun get_songs_xiang(@Query("m") home: String, @Query("c") path: String, @Query("a") url: String, @Query("sid") sid: String): Observable<Response<QpSetDetail>>
    /**
     * No `m` is sent here, so only `c`, `a` and the paging pair `page`/`number` route and size the
     * request for list `lid`.
     */
    @GET("/")
    fun get_songs_xiang2(@Query("c") path: String, @Query("a") url: String, @Query("lid") lid: String, @Query("page") page: Int, @Query("number") number: Int): Observable<Response<AlwaysSet>>

    /**
     * `number` is a String here while `page` is an Int; both are written into the query as text
     * either way.
     */
    @GET("/")
    fun get_songs_qumus(@Query("m") home: String, @Query("c") path: String, @Query("a") url: String, @Query("sid") sid: String, @Query("page") page: Int, @Query("number") number: String): Observable<Response4List<CThirdSet>>

    /**
     * This takes the same parameters as `get_songs_qumus`. The only difference is the element type
     * the list is typed as: the homework-model `CThirdSet` instead of `com.entity.CThirdSet`.
     */
    @GET("/")
    fun get_songs_qumus1(@Query("m") home: String, @Query("c") path: String, @Query("a") url: String, @Query("sid") sid: String, @Query("page") page: Int, @Query("number") number: String): Observable<Response4List<com.altavik.mine.homework.model.CThirdSet>>

    /**
     * This uses `m`/`c`/`a` routing with `sid` and paging, and types each element as `CSecondSet`.
     */
    @GET("/")
    fun get_gather_songs(@Query("m") home: String, @Query("c") path: String, @Query("a") url: String, @Query("sid") sid: String, @Query("page") page: Int, @Query("number") number: String): Observable<Response4List<CSecondSet>>

    /**
     * The route and paging are fixed in the path, with page 1 and a page size of `Int.MAX_VALUE`
     * (2147483647). Only `cid` varies between calls, and Retrofit appends it after the fixed
     * query.
     */
    @GET("/?m=Home&c=Songs&a=get_songs&page=1&number=2147483647")
    fun get_category1(@Query("cid") cid: String): Observable<Response4List<CFirstSet>>

    /**
     * This is the `sid` counterpart of `get_category1`, with the same fixed page 1 and
     * `Int.MAX_VALUE` page size.
     */
    @GET("/?m=Home&c=Songs&a=get_gather_songs&page=1&number=2147483647")
    fun get_category2(@Query("sid") sid: String): Observable<Response4List<CSecondSet>>

    /**
     * This is the caller-routed form of the `get_songs` action. Unlike `get_category1`, paging is
     * chosen per call.
     */
    @GET("/")
    fun get_songs(@Query("m") home: String, @Query("c") path: String, @Query("a") url: String, @Query("cid") cid: String, @Query("page") page: Int, @Query("number") number: String): Observable<Response4List<CFirstSet>>

    /**
     * `c` and `a` are fixed in the path, and the five query parameters are appended after them in
     * declaration order. `status` is sent as its decimal text.
     */
    @GET("/index.php?c=Homework&a=await_corrected")
    fun await_corrected(@Query("page") page: Int,
                        @Query("number") number: Int,
                        @Query("hid") hid: String,
                        @Query("status") status: Int,
                        @Query("class_id") class_id: String
    ): Observable<Response4List<ClassStatusItem>>

    /**
     * This takes no parameters, so the request is exactly the fixed path.
     */
    @GET("/index.php?c=Homework&a=comments_list")
    fun comments_list(): Observable<com.entity.Response4List<Remark>>


    /**
     * `t_leixin` and `version` are Ints and are sent as decimal text.
     */
    @retrofit2.http.GET("/")
    fun getSongs(@Query("c") path: String, @Query("a") get_category: String, @Query("t_leixin") leixin: Int, @Query("version") version: Int): Observable<com.entity.Response4List<PopupListSongs>>

    /**
     * This is the second step after `getSongs`: `cid` selects a category. It uses an Int `cid`,
     * whereas `get_songs` takes a String.
     */
    @retrofit2.http.GET("/")
    fun getSongs2(@Query("c") path: String, @Query("a") get_songs: String, @Query("cid") cid: Int): Observable<com.entity.Response4List<SongSecondMenu>>

    /**
     * This is the third step, keyed by an Int `sid`.
     */
    @retrofit2.http.GET("/")
    fun getSongs3(@Query("c") path: String, @Query("a") get_gather_songs: String, @Query("sid") sid: Int): Observable<com.entity.Response4List<SongThrirdMenu>>

    /**
     * This is the only method returning a `retrofit2.Call`. Nothing is sent until the caller runs
     * `execute()` or `enqueue()`, and a `Call` can run once, so a retry needs `clone()`.
     */
    @retrofit2.http.GET("/")
    fun show_my_class(@Query("c") path: String, @Query("a") url: String): retrofit2.Call<MyClass>

    /**
     * Kotlin writes the Boolean `isGoMain` as "true" or "false" in the query string.
     */
    @retrofit2.http.GET("/")
    fun show_my_homework(@Query("c") path: String, @Query("a") url: String, @Query("version") version: String,
                         @Query("type") type: String ,@Query("page") page: Int,
                         @Query("number") number: Int, @Query("isGoMain") goMain: Boolean):
            io.reactivex.Observable<com.entity.Response4List<HomeworkListItem>>

    /**
     * The `c`/`a` routing is fixed in the path; the Int app version is appended as `app_version`.
     */
    @retrofit2.http.GET("/index.php?c=App&a=check_certification")
    fun check_certification(@Query("app_version") appVersion: Int): io.reactivex.Observable<Response<String>>

    /**
     * WeChat identifiers and nickname are sent as query parameters on a GET, so they appear in the
     * request URL.
     */
    @retrofit2.http.GET("/")
    fun wx_binding(@Query("c") path: String, @Query("a") url: String,  @Query("openid") openid: String,
                   @Query("unionid") unionid: String, @Query("wx_nickname") wxNickname: String): io.reactivex.Observable<Response<Any>>

    /**
     * This carries no identifying parameters beyond routing, so the server must identify the
     * account from the request itself.
     */
    @GET("/")
    fun wx_unbind(@Query("c") path: String, @Query("a") url: String): io.reactivex.Observable<Response<Any>>

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun wx_login(@Query("c") path: String, @Query("a") url: String, @Field("openid") openid: String?,
                 @Field("unionid") unionid: String?, @Field("app_version") appVersion: String,
                 @Field("islogin") login: String, @Field("auto") auto: String,
                 @Field("equipment") equipment: Int): io.reactivex.Observable<Response<WxUserInfo>>
    /**
     * A null `openid` drops that field from the form body; every other field is non-null and
     * always sent.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun login(@Query("c") path: String, @Query("a") url: String, @Field("phone") phone: String,
              @Field("leixin") leixin: String, @Field("password") password: String,
              @Field("shebei") shebei: String, @Field("version") version: String,
              @Field("openid") openid: String?, @Field("equipment") equipment: Int): io.reactivex.Observable<Response<User>>

    /**
     * The reply type is `Any`, so callers get whatever the converter produces and must inspect it
     * themselves.
     */
    @retrofit2.http.GET("/")
    fun check_login(@Query("c") path: String, @Query("a") url: String, @Query("type") type: String): io.reactivex.Observable<Response<Any>>

    /**
     * This overload is a form POST carrying phone, `code` and `key`. The GET overload below
     * differs only in its parameter list, which Kotlin uses to pick between them.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun get_verify(@Query("c") path: String, @Query("a") url: String, @Field("phone") phone: String,
                   @Field("code") code: String, @Field("key") key: String): io.reactivex.Observable<Response<Any>>

    /**
     * Here the phone and `auto` flag travel in the query string instead of a body.
     */
    @retrofit2.http.GET("/")
    fun get_verify(@Query("c") path: String, @Query("a") url: String, @Query("phone") phone: String,
                   @Query("auto") auto: String): io.reactivex.Observable<Response<Any>>

    //get_special_job
    @retrofit2.http.GET("/index/JobManage/get_special_job")
    fun get_special_job(@Query("identification") identification: Int, @Query("login_key") loginKey: String, @Query("auto") auto: String): io.reactivex.Observable<Response<Any>>

    //pay_callback
    @retrofit2.http.GET("/")
    fun pay_callback(@Query("c") path: String, @Query("a") url: String, @Query("t_leixin") leixin: Int, @Query("userid") userid: Int, @Query("t_shebei") shebei: Int, @Query("token") token: Int): io.reactivex.Observable<Response<Any>>

    /**
     * Retrofit expands the array into one `students[]` field per element, giving the bracketed
     * repeated-key form. An empty array sends no `students[]` field at all.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/index.php?c=Homework&a=remind")
    fun remind(@Field("hid") hid: String, @Field("students[]") students: Array<String>): io.reactivex.Observable<Response<Any>>

    //consumption_integral
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun consumption_integral(@Query("c") path: String, @Query("a") url: String, @Field("lid") lid: String): io.reactivex.Observable<Response<Any>>

    //edit_userdata
    @retrofit2.http.Multipart
    @retrofit2.http.POST("/")
    fun edit_userdata(@Query("c") path: String, @Query("a") url: String, @retrofit2.http.Part partList: List<okhttp3.MultipartBody.Part>): io.reactivex.Observable<Response<Any>>

    //add_tiezi
    @retrofit2.http.Multipart
    @retrofit2.http.POST("/")
    fun add_tiezi(@Query("c") path: String, @Query("a") url: String, @retrofit2.http.Part partList: List<okhttp3.MultipartBody.Part>): io.reactivex.Observable<Response<Any>>

    //check_lanya
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun check_lanya(@Query("c") path: String, @Query("a") url: String, @Field("phone") phone: String, @Field("hao") hao: String): io.reactivex.Observable<Response<Any>>

    //homework_playlist
    @retrofit2.http.GET("/")
    fun homework_playlist(@Query("c") c: String, @Query("a") path: String, @Query("type") type: String, @Query("version") version: String): io.reactivex.Observable<com.entity.Response4List<HomeworkPlayListItem>>

    /**
     * The element type is a nested `DataBean` inside `ExecPianoLogBean`, not the outer class.
     */
    @retrofit2.http.GET("/")
    fun my_practice_log(@Query("c") c: String, @Query("a") path: String, @Query("page") page: Int,
                        @Query("number") number: Int): io.reactivex.Observable<com.entity.Response4List<com.entity.ExecPianoLogBean.DataBean>>

    //get_surplus
    @retrofit2.http.GET("/")
    fun get_surplus(@Query("c") c: String, @Query("a") path: String, @Query("isGoMain") isGoMain: Boolean): io.reactivex.Observable<Response<String>>

    //practice_log_add
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun practice_log_add(@Query("c") path: String, @Query("a") url: String,
                        @Field("lid") lid: String, @Field("long") Long: String, @Field("point") point: String)
            : io.reactivex.Observable<Response<com.entity.LogResult>>

    //check_phone
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun check_phone(@Query("c") path: String, @Query("a") url: String, @Field("phone") phone: String): io.reactivex.Observable<Response<Any>>

    //rest_pwd1
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun rest_pwd1(@Query("c") path: String, @Query("a") url: String,
                  @Field("phone") phone: String, @Field("password") password: String, @Field("verify") verify: String): io.reactivex.Observable<Response<Any>>

    //homework_up
    @retrofit2.http.Multipart
    @retrofit2.http.POST("/")
    fun homework_up(@Query("c") path: String, @Query("a") url: String, @retrofit2.http.Part partList: List<okhttp3.MultipartBody.Part>): io.reactivex.Observable<Response<Any>>

    //apply_certification
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun apply_certification(@Query("c") path: String, @Query("a") url: String, @FieldMap map: Map<String, String>): io.reactivex.Observable<Response<Any>>

    /**
     * The Kotlin parameter `id` goes on the wire as `friend_id`.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun friends_add(@Query("c") path: String, @Query("a") url: String, @Field("friend_id") id: String): io.reactivex.Observable<Response<Any>>

    /**
     * The search term is sent as `mobile`, and paging values are Strings rather than Ints.
     */
    @retrofit2.http.GET("/")
    fun stuids_sou(@Query("c") path: String, @Query("a") url: String, @Query("mobile") phone: String, @Query("page") page: String, @Query("number") number: String):
            io.reactivex.Observable<com.entity.Response4List<com.entity.UserFriend>>

    /**
     * The Kotlin parameter `type` is sent as the form field `kind`, and the order data comes back
     * wrapped in `Response`.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun downloadNumber(@Query("c") path: String,
                          @Query("a") url: String,
                          @Field("kind") type: String,
                          @Field("number") number: String):
            io.reactivex.Observable<Response<com.entity.OrderData>>

    //order_payment
    @retrofit2.http.GET("/")
    fun order_payment(@Query("c") path: String, @Query("a") url: String, @Query("order_no") orderNo: String, @Query("kind") kind: String):
            io.reactivex.Observable<Response<com.entity.OrderData>>

    /**
     * The search `key` is sent in the query string; `remove_search` and `get_search_record` use
     * the same routing style to manage the stored list.
     */
    @retrofit2.http.GET("/")
    fun preservation_search(@Query("c") path: String, @Query("a") url: String, @Query("key") key: String): io.reactivex.Observable<Response<Any>>

    /**
     * `key` is nullable; when it is null Retrofit omits the `key` parameter entirely and sends
     * only `c` and `a`.
     */
    @retrofit2.http.GET("/")
    fun remove_search(@Query("c") path: String, @Query("a") url: String, @Query("key") key: String?): io.reactivex.Observable<Response<Any>>

    /**
     * No filter is passed, so the list contents depend only on the routing values and the request
     * context.
     */
    @retrofit2.http.GET("/")
    fun get_search_record(@Query("c") path: String, @Query("a") url: String): io.reactivex.Observable<com.entity.Response4List<SearchRecord>>

    /**
     * Paging keys here are `p` and `page_num`. Elements are typed `Any`, so callers must convert
     * each item themselves.
     */
    @retrofit2.http.GET("/")
    fun get_more_data(@Query("c") c: String, @Query("a") path: String, @Query("type") type: Int, @Query("p") page: Int, @Query("page_num") pageNum: Int): io.reactivex.Observable<com.entity.Response4List<Any>>

    /**
     * Unlike `stuids_sou`, this has no paging; the parameter named `id` is sent as `mobile`.
     */
    @retrofit2.http.GET("/")
    fun friends_sou(@Query("c") path: String, @Query("a") url: String, @Query("mobile") id: String): io.reactivex.Observable<com.entity.Response4List<com.entity.UserFriend>>

    /**
     * `vip_center2` returns the same type but also passes `userid` and `token` explicitly in the
     * query.
     */
    @retrofit2.http.GET("/")
    fun vip_center(@Query("c") path: String, @Query("a") url: String): io.reactivex.Observable<Response<VipRightsText>>

    /**
     * `type` is sent as `kind`, and the reply is the same `OrderData` shape as `downloadNumber`
     * and `order_payment`.
     */
    @retrofit2.http.GET("/")
    fun role_upgrade(@Query("c") path: String, @Query("a") url: String, @Query("kind") type: String): io.reactivex.Observable<Response<com.entity.OrderData>>

    /**
     * `userid` and `token` travel as query parameters, so they appear in the URL.
     */
    @retrofit2.http.GET("/")
    fun vip_center2(@Query("c") path: String, @Query("a") url: String, @Query("userid") userid: String, @Query("token") token: String): io.reactivex.Observable<Response<VipRightsText>>

    /**
     * Marked deprecated, so Kotlin call sites get a compiler warning; the request itself is an
     * ordinary routed GET.
     */
    @Deprecated("旧版")
    @retrofit2.http.GET("/")
    fun playlist(@Query("c") path: String, @Query("a") url: String): io.reactivex.Observable<com.entity.Response4List<Songs>>

    //dianzan_inform
    @retrofit2.http.GET("/")
    fun dianzan_inform(@Query("c") c: String, @Query("a") path: String,
                       @Query("page") page: Int, @Query("number") number: Int) :
            Observable<com.entity.Response4List<MsgMusicCommitModel>>

    //pinglun_inform
    @retrofit2.http.GET("/")
    fun pinglun_inform(@Query("c") c: String, @Query("a") path: String,
                       @Query("page") page: Int, @Query("number") number: Int) :
            Observable<com.entity.Response4List<MsgMusicCommitModel>>


    /**
     * This returns one grouped model rather than a paged list.
     */
    @retrofit2.http.GET("/")
    fun tiezi_main(@Query("c") c: String, @Query("a") path: String): Observable<Response<MsgMusicGroupModel>>

    /**
     * `isGoMain` is sent as "true" or "false" text.
     */
    @retrofit2.http.GET("/")
    fun xiaoxi_main(@Query("c") c: String, @Query("a") path: String, @Query("isGoMain") goMain: Boolean): Observable<Response<MessageModel>>

    /**
     * This GET overload types elements as `MsgItemModel`. The POST overload below sends paging in
     * the body and yields a different element type.
     */
    @retrofit2.http.GET("/")
    fun xiaoxi_list(@Query("c") c: String, @Query("a") path: String, @Query("page") page: Int,
                    @Query("number") number: Int,  @Query("version") version: String,
                    @Query("type" )type: String): Observable<com.entity.Response4List<MsgItemModel>>


    /**
     * The form-POST overload takes String paging values and types each element as
     * `ApplyForFriendBean.DataBean`. Kotlin chooses between the overloads by argument types.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun xiaoxi_list(@Query("c") path: String, @Query("a") url: String, @Field("page") page: String,
                    @Field("number") number: String, @Field("version") version: String):
            io.reactivex.Observable<com.entity.Response4List<com.entity.ApplyForFriendBean.DataBean>>



    /**
     * A single message is fetched by `xid`, and its detail is typed as `DetailMsgHtml`.
     */
    @retrofit2.http.GET("/")
    fun xiaoxi_info(@Query("c") path: String, @Query("a") url: String, @Query("xid") xid: String):
            io.reactivex.Observable<Response<DetailMsgHtml>>

    /**
     * The Kotlin `uid` is sent as `stu_id` and `classId` as `class_id`.
     */
    @retrofit2.http.GET("/")
    fun homework_details(@Query("c") path: String, @Query("a") url: String, @Query("hid") hid: String,
                         @Query("stu_id") uid: String, @Query("class_id") classId: String,
                         @Query("version") version: String, @Query("isGoMain") isGoMain: Boolean): io.reactivex.Observable<Response<HomeworkDetailData>>


    /**
     * The paged list variant; `my_class_friends1` adds an Int `version` and returns one
     * `ClassAndStudent1` object instead of a list.
     */
    @retrofit2.http.GET("/")
    fun my_class_friends(@Query("c") path: String, @Query("a") url: String, @Query("page") page: Int,
                         @Query("number") number: Int): io.reactivex.Observable<com.entity.Response4List<ClassAndStudent>>

    /**
     * Same routing and paging as `my_class_friends`, but the reply is a single object, not a
     * `Response4List`.
     */
    @retrofit2.http.GET("/")
    fun my_class_friends1(@Query("c") path: String, @Query("a") url: String, @Query("page") page: Int,
                         @Query("number") number: Int, @Query("version") version: Int): io.reactivex.Observable<Response<ClassAndStudent1>>


    /**
     * Keyed only by `hid`, with no student or class parameters, unlike `homework_details`.
     */
    @retrofit2.http.GET("/")
    fun homework_details2(@Query("c") path: String, @Query("a") url: String, @Query("hid") hid: String):
            io.reactivex.Observable<Response<TeacherHomeWorkDetail>>

    @retrofit2.http.Multipart
    @retrofit2.http.POST("/")
    fun homework_correcting(@Query("c") path: String, @Query("a") url: String, @retrofit2.http.Part partList: List<okhttp3.MultipartBody.Part>): io.reactivex.Observable<Response<Any>>

    /**
     * Elements are the nested `QpLookHistoryBean.DataBean` type.
     */
    @retrofit2.http.GET("/")
    fun songs_browsing_history(@Query("c") path: String, @Query("a") url: String, @Query("page") page: Int,
                               @Query("number") number: Int): io.reactivex.Observable<com.entity.Response4List<com.entity.QpLookHistoryBean.DataBean>>

    /**
     * Each entry in `lids` becomes a separate `lids[]` form field. An empty array leaves only the
     * routing in the URL and an empty form body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun del_songs_browsing_history(@Query("c") path: String, @Query("a") url: String, @Field("lids[]") lids: Array<String>):
            io.reactivex.Observable<Response<String>>

    /**
     * `four_modules2` adds `version` and `auto` and returns `HomeModule2`; the two are not
     * interchangeable.
     */
    @retrofit2.http.GET("/")
    fun four_modules(@Query("c") path: String, @Query("a") url: String): io.reactivex.Observable<Response<HomeModule>>

    /**
     * Both extra parameters are Strings sent as query text.
     */
    @retrofit2.http.GET("/")
    fun four_modules2(@Query("c") path: String, @Query("a") url: String, @Query("version") version: String, @Query("auto") auto: String):
            io.reactivex.Observable<Response<HomeModule2>>

    /**
     * The Int `version` is the only parameter besides routing.
     */
    @retrofit2.http.GET("/")
    fun vip_center_price(@Query("c") path: String, @Query("a") url: String, @Query("version") version: Int):
            io.reactivex.Observable<Response<VipPrice>>

    /**
     * Both `xid` and `dispose` are Ints sent as decimal text.
     */
    @retrofit2.http.GET("/")
    fun friends_tongyi(@Query("c") c: String, @Query("a") path: String, @Query("xid") xid: Int, @Query("dispose") dispose: Int):
            io.reactivex.Observable<Response<Any>>


    /**
     * With the default, omitting `version` from Kotlin sends `version=1`. Unlike most methods, the
     * reply is wrapped in `BaseEntity`.
     */
    @retrofit2.http.GET("/")
    fun banner(@Query("c") path: String, @Query("a") url: String,
               @Query("auto") auto: String, @Query("version") version: Int = 1):
            io.reactivex.Observable<BaseEntity<List<BannerBean>>>

    /**
     * `notlogin` is non-null here and always sent, whereas `my_data2` accepts null and then omits
     * it.
     */
    @retrofit2.http.GET("/")
    fun my_data(@Query("c") path: String, @Query("a") url: String, @Query("isGoMain") isGoMain: Boolean,
                @Query("notlogin") notlogin: String): io.reactivex.Observable<Response<User>>

    //get_user_data

    @retrofit2.http.GET("/")
    fun get_user_data(@Query("m") m: String, @Query("c") c: String, @Query("a") path: String, @Query("from_user") fromUser: String): io.reactivex.Observable<Response<Any>>

    /**
     * A null `notlogin` removes the parameter from the URL; the reply type is `UserInfo` instead
     * of `User`.
     */
    @retrofit2.http.GET("/")
    fun my_data2(@Query("c") path: String, @Query("a") url: String, @Query("isGoMain") isGoMain: Boolean,
                 @Query("notlogin") notlogin: String?): io.reactivex.Observable<Response<UserInfo>>


    /**
     * `code` selects which explanation is returned, wrapped in `BaseEntity`.
     */
    @retrofit2.http.GET("/")
    fun get_explain(@Query("c") path: String, @Query("a") url: String, @Query("code") code: Int):
            io.reactivex.Observable<BaseEntity<ExplainEntity>>

    //get_vipPrice
    @retrofit2.http.GET("/")
    fun get_vipPrice(@Query("c") path: String, @Query("a") url: String): io.reactivex.Observable<Response<VipPrice>>

    //open_vip
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun open_vip(@Query("c") path: String, @Query("a") url: String, @Field("kind") kind: String, @Field("coupon") coupon: String): io.reactivex.Observable<Response<OrderInfo>>

    //openVip
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun openVip(@Query("c") path: String, @Query("a") url: String, @Field("kind") paystyle: Int,
                @Field("version") version: Int, @Field("long_time") longTime: Int, @retrofit2.http.Query("coupon") coupon: String):
            io.reactivex.Observable<Response<com.entity.AlipayData>>

    //playlist_songs
    @retrofit2.http.GET("/")
    fun playlist_songs(@Query("c") path: String, @Query("a") url: String, @Query("p_id") id: String,
                       @Query("page") page: Int, @Query("number") number: Int): Observable<Response4List<SongsItem>>

    //edit_playlist_songs
    @Deprecated("旧版")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun edit_playlist_songs(@Query("c") path: String, @Query("a") url: String, @Field("p_id") pId: String,
                            @Field("lid") lid: String): io.reactivex.Observable<Response<Any>>

    /**
     * `p_id` names the playlist and each element of `ids` becomes one `lids[]` field. The reply is
     * typed as a `String` payload.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun del_playlist_songs(@Query("c") path: String, @Query("a") url: String, @Field("p_id")id: String,
                           @Field("lids[]") ids: Array<String>): io.reactivex.Observable<Response<String>>

    //playlist_edit
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun playlist_edit(@Query("c") path: String, @Query("a") url: String, @Field("p_id") pId: String,
                      @Field("title") title: String): io.reactivex.Observable<Response<Any>>


    /**
     * Only a title is sent; the server presumably assigns the playlist id, which the `Any` reply
     * type leaves to callers to read.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun playlist_add(@Query("c") path: String,  @Query("a") url: String,  @Field("title") title: String):
            io.reactivex.Observable<Response<Any>>

    /**
     * This deletes by `p_id` alone, using the same field name as `playlist_edit` and
     * `del_playlist_songs`.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun playlist_del(@Query("c") path: String, @Query("a") url: String, @Field("p_id") pId: String):
            io.reactivex.Observable<Response<Any>>

    //check_sdk
    @retrofit2.http.GET("/")
    fun check_sdk(@Query("c") path: String, @Query("a") url: String, @Query("app_num") app_num: String,
                  @Query("sdk_num") sdk_num: String, @Query("app_code") appCode: String): Observable<Response<SdkVersion>>

    //check_coupon
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun check_coupon(@Query("c") path: String, @Query("a") url: String, @Field("coupon") coupon: String):
            Observable<Response<Any>>

    //validate
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun validate(@Query("c") path: String, @Query("a") url: String, @Field("phone") phone: String,
                 @Field("verify") verify: String): Observable<Response<Any>>

    //homework_add
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun homework_add(@Query("c") path: String, @Query("a") url: String,
                     @Field("version") version: String, @Field("classify") classify: Int,
                     @Field("lids[]") lids: Array<String>,
                     @Field("type") type: String, @Field("speed") speed: String,
                     @Field("count") count: String, @Field("point") point: String,
                     @Field("status") status: String, @Field("stime") stime: String,
                     @Field("etime") etime: String, @Field("students[]") students: Array<String>,
                     @Field("classes[]") classz: Array<String>, @Field("suggest") suggest: String,
                     @Field("requires[]") requires: Array<String>?): Observable<Response<Any>>
    /**
     * All registration data travels as multipart parts supplied by the caller, so field names come
     * from those parts, not from this declaration.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.POST("/")
    fun register(@Query("c") path: String, @Query("a") url: String, @Part partList: List<MultipartBody.Part>):
            Observable<Response<Any>>

    //renzhen_shebei
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun renzhen_shebei(@Query("c") path: String, @Query("a") url: String, @Field("hao") hao: String):
            Observable<Response<Any>>

    //set_print_songs
    @retrofit2.http.GET("/")
    fun set_print_songs(@Query("c") c: String, @Query("a") path: String, @Query("code") code: String,
                        @Query("lids[]") lids: Array<String>, @Query("isGoMain") isGoMain: Boolean):
            Observable<Response4List<Any>>

    //check_is_print
    @retrofit2.http.GET("/")
    fun check_is_print(@Query("c") c: String, @Query("a") path: String, @Query("lid") lid: String):
            Observable<Response<Int>>

    /**
     * Only routing is sent; the code comes back as a `String` payload.
     */
    @retrofit2.http.GET("/")
    fun time_discount_code(@Query("c") path: String, @Query("a") url: String):
            Observable<Response<String>>

    //get_certification_status
    @retrofit2.http.GET("/")
    fun get_certification_status(@retrofit2.http.Query("m") m: String, @retrofit2.http.Query("c") c: String,
                                 @retrofit2.http.Query("a") a: String, @retrofit2.http.Query("version") version: String):
            Observable<Response<ConfirmInfo>>

    /**
     * `userid`, `jxid` and `version` travel in the form body while `c`/`a` stay in the URL.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/")
    fun remove_certification(@retrofit2.http.Query("c") path: String, @retrofit2.http.Query("a") url: String,
                             @retrofit2.http.Field("userid") id: String, @retrofit2.http.Field("jxid") jxid: String,
                             @retrofit2.http.Field("version") version: String):
            Observable<Response<Any>>




    /**
     * A single item is fetched by `lid` and typed as `QupuInfo`.
     */
    @retrofit2.http.GET("/") fun qumu_info(@retrofit2.http.Query("c") c: String, @retrofit2.http.Query("a") path: String,
                                           @retrofit2.http.Query("lid") lid: String):
            Observable<Response<QupuInfo>>

    /**
     * The Kotlin parameter is sent under the key `class_stus`.
     */
    @retrofit2.http.GET("/") fun get_class_stus(@Query("c") path: String, @Query("a") url: String,
                                                @Query("class_stus") class_class_stus: String):
            Observable<com.entity.Response4List<ClassAndStudent>>

    /**
     * This adds a student to a class through a GET, with both ids in the query string.
     */
    @GET("/")
    fun add_students(@Query("c") path: String, @Query("a") url: String, @Query("stuid") stuid: String,
                     @Query("class_id") classId: String): Observable<Response<Any>>

    /**
     * A Boolean `auto` is written as "true" or "false"; this is a GET variant keyed by `coupon`.
     */
    @GET("/")
    fun checkCoupon(@Query("c") path: String, @Query("a") url: String, @Query("coupon") coupon: String,
                    @Query("auto") auto: Boolean): Observable<Response<Any>>

    /**
     * This binds a phone to a WeChat identity in one form POST. All fields are non-null, so each
     * is always sent.
     */
    @FormUrlEncoded
    @POST("/")
    fun check_tel_bind(@Query("c") path: String, @Query("a") url: String, @Field("openid") openid: String,
                       @Field("unionid") unionid: String, @Field("app_version") appVersion: String,
                       @Field("phone") phone: String, @Field("verify") verify: String,
                       @Field("wx_nickname") wxNickname: String, @Field("equipment") equipment: Int): Observable<Response<Any>>

    @FormUrlEncoded
    @POST("/index.php?m=home&c=NewSongs&a=toggle_collection")
    fun collectMixOrSong(@FieldMap map: ArrayMap<String, String>): Observable<BaseEntity<MixDetailCollectionEntity>>

    /**
     * `version` goes in the URL query while the class data travels as multipart parts.
     */
    @Multipart
    @POST("/")
    fun creat_class(@Query("c") path: String, @Query("a") url: String, @Query("version") version: String,
                    @Part partList: List<MultipartBody.Part>): Observable<Response<Any>>

    /**
     * Same URL and paging defaults as `getMixDetail`, but it returns only the body, so a non-2xx
     * status surfaces as an error instead of a value.
     */
    @GET("/index.php?m=home&c=NewSongs&a=compilation_info")
    fun getAlbumDetail(@Query("sid") sid: String, @Query("p") page: Int = 1, @Query("limit") limit: Int = 20):
            Observable<BaseEntity<MixDetailEntity>>

    @GET("/")
    fun getCollection(@QueryMap map: Map<String, Any>): Observable<BaseEntity<HomePageCollectionEntity>>

    /**
     * This has the same map-driven query as `getCollection`, using an androidx `ArrayMap`; the
     * reply is a list of `DynamicEntity`.
     */
    @GET("/")
    fun getDynamic(@QueryMap map: ArrayMap<String, Any>): Observable<BaseEntity<List<DynamicEntity>>>

    /**
     * This takes no parameters, so the request is exactly the fixed path.
     */
    @GET("/index.php?m=home&c=UserSongs&a=my_collect")
    fun getQukuMine(): Observable<BaseEntity<QukuCenterEntity>>

    /**
     * The routing and the user selector are both supplied in the map.
     */
    @GET("/")
    fun getUserInfo(@QueryMap map: ArrayMap<String, Any>): Observable<BaseEntity<HomePageUserInfoEntity>>

    @GET("/")
    fun getWorks(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<HomePageWorksEntity>>

    /**
     * Elements are typed `Any`, because `type` selects what kind of result the same call returns.
     */
    @GET("/")
    fun index_sousou(@Query("c") c: String, @Query("a") path: String, @Query("type") type: String,
                     @Query("key") key: String, @Query("page") page: Int, @Query("number") number: Int):
            Observable<Response4List<Any>>

    /**
     * Both values are Ints sent as decimal text; the reply is a `BaseEntity` carrying a String.
     */
    @GET("/index.php?c=Luntan&a=all_user_care")
    fun isFollowUser(@Query("other_user_id") uid: Int, @Query("gz_state") isFollow: Int): Observable<BaseEntity<String>>

    /**
     * `money`, `point` and `kind` go in the form body, and the reply is the same `OrderInfo` type
     * used for opening VIP.
     */
    @FormUrlEncoded
    @POST("/")
    fun lebeCharge(@Query("c") path: String, @Query("a") url: String, @Field("money") money: String,
                   @Field("point") point: String, @Field("kind") kind: String): Observable<Response<OrderInfo>>

    /**
     * The path fixes the route, so the caller supplies only the parts.
     */
    @Multipart
    @POST("/index.php?c=Homework&a=submit_part")
    fun submit_part(@Part partList: List<MultipartBody.Part>): Observable<Response<Any>>

    /**
     * `auto` defaults to "auto" and is appended as a query parameter after the fixed path, while
     * `userid`, `type` and `page` go in the form body.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Home&c=Piano&a=my_fans_refan")
    fun userInfoList(@Field("userid") uid: String, @Field("type") type: String, @Field("page") page: String,
                     @Query("auto") auto: String = "auto"): Observable<BaseEntity<MutableList<UserInfoEntity>>>

    /**
     * The Int app version is sent as decimal text, and the reply is typed as `WithPatchVersion`.
     */
    @GET("/")
    fun versionCompare(@Query("c") path: String, @Query("a") url: String,
                       @Query(" app_version") appVersion: Int): Observable<Response<WithPatchVersion>>

}
