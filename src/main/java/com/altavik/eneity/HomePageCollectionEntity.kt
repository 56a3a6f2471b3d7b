/*
 * Describes the JSON of a home page response as Gson-mapped classes: a root object holding five
 * sections, each with a title, a number and a content list. @SerializedName ties each snake_case
 * key to a camelCase property, so renaming a property keeps the mapping while changing a name
 * string breaks it. Only Compilation and Forum give their items typed classes.
 */
package com.altavik.eneity

import com.google.gson.annotations.SerializedName

data class HomePageCollectionEntity(
    @SerializedName("accompaniment")
    var accompaniment: Accompaniment,
    @SerializedName("compilation")
    var compilation: Compilation,
    @SerializedName("forum")
    var forum: Forum,
    @SerializedName("songs")
    var songs: Songs,
    @SerializedName("video")
    var video: Video
) {
    /**
     * Content is List<Any>, so Gson fills it with its generic values, such as maps for JSON
     * objects and Double for numbers; the same holds for Songs and Video.
     */
    data class Accompaniment(
        @SerializedName("content")
        var content: List<Any>,
        @SerializedName("number")
        var number: String,
        @SerializedName("title")
        var title: String
    )

    data class Compilation(
        @SerializedName("content")
        var content: List<Content>,
        @SerializedName("number")
        var number: String,
        @SerializedName("title")
        var title: String
    ) {
        /**
         * Compilation.Content and Forum.Content share a simple name, so code outside must qualify
         * them with the enclosing class.
         */
        data class Content(
            @SerializedName("sid")
            var sid: String,
            @SerializedName("songs_img")
            var songsImg: String,
            @SerializedName("songs_name")
            var songsName: String
        )
    }

    data class Forum(
        @SerializedName("content")
        var content: List<Content>,
        @SerializedName("number")
        var number: String,
        @SerializedName("title")
        var title: String
    ) {
        /**
         * Counts such as likeNum are read as strings, while isVip is read as a JSON boolean and
         * images maps a JSON array of strings.
         */
        data class Content(
            @SerializedName("avatar")
            var avatar: String,
            @SerializedName("create_time")
            var createTime: String,
            @SerializedName("id")
            var id: String,
            @SerializedName("images")
            var images: List<String>,
            @SerializedName("is_vip")
            var isVip: Boolean,
            @SerializedName("like_num")
            var likeNum: String,
            @SerializedName("nickname")
            var nickname: String,
            @SerializedName("reply_num")
            var replyNum: String,
            @SerializedName("share_num")
            var shareNum: String,
            @SerializedName("title")
            var title: String,
            @SerializedName("type")
            var type: String,
            @SerializedName("uid")
            var uid: String
        )
    }

    data class Songs(
        @SerializedName("content")
        var content: List<Any>,
        @SerializedName("number")
        var number: String,
        @SerializedName("title")
        var title: String
    )

    data class Video(
        @SerializedName("content")
        var content: List<Any>,
        @SerializedName("number")
        var number: String,
        @SerializedName("title")
        var title: String
    )
}
