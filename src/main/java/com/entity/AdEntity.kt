/*
 * Holds the Gson model for one ad record decoded from JSON, with a nested piano song object. Each
 * property takes its JSON key from @SerializedName, and alternate names are accepted only when
 * reading JSON; writing uses the primary name.
 */
package com.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String except the nested song object, which is read from "piano_songs_list" or
 * "piano_songs". Gson can build Kotlin classes without calling their constructor, so a missing key
 * may leave a non-null property null.
 */
data class AdEntity(
    @SerializedName("av_id")
    val avId: String,
    @SerializedName("ctime")
    val ctime: String,
    @SerializedName("dtime")
    val dtime: String,
    @SerializedName("gqzjid")
    val gqzjid: String,
    @SerializedName("gqzjname")
    val gqzjname: String,
    @SerializedName("imgurl")
    val imgurl: String,
    @SerializedName(value = "piano_songs_list",alternate = ["piano_songs"])
    val pianoSongsList: PianoSongsList,
    @SerializedName("static")
    val static: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    val url: String
) {
    /**
     * The id comes from "lid" or "sid", and if both keys appear the last one parsed wins. lEtime
     * is typed Any, so Gson keeps whatever JSON type arrives, for example a number as Double.
     */
    data class PianoSongsList(
        @SerializedName(value = "lid",alternate = arrayOf("sid"))
        val id : String,
        @SerializedName("l_addtime")
        val lAddtime: String,
        @SerializedName("l_content")
        val lContent: String,
        @SerializedName("l_etime")
        val lEtime: Any,
        @SerializedName("l_history_num")
        val lHistoryNum: String,
        @SerializedName("l_img")
        val lImg: String,
        @SerializedName("l_jinhua")
        val lJinhua: String,
        @SerializedName("l_jubao")
        val lJubao: String,
        @SerializedName("l_new")
        val lNew: String,
        @SerializedName("l_photo")
        val lPhoto: String,
        @SerializedName("l_pinbi")
        val lPinbi: String,
        @SerializedName("l_title")
        val lTitle: String,
        @SerializedName("l_tuijian")
        val lTuijian: String,
        @SerializedName("l_type")
        val lType: String,
        @SerializedName("l_userid")
        val lUserid: String,
        @SerializedName("l_video")
        val lVideo: String,
        @SerializedName("l_wadr")
        val lWadr: String,
        @SerializedName("l_wtime")
        val lWtime: String,
        @SerializedName("like_num")
        val likeNum: String,
        @SerializedName("reply_num")
        val replyNum: String,
        @SerializedName("share_num")
        val shareNum: String,
        @SerializedName("tiezi_id")
        val tieziId: String
    )
}
