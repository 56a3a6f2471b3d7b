package com.entity

import com.google.gson.annotations.SerializedName

/**
 * 曲谱列表中内容
 */
data class QuPu2Entity(
        @SerializedName("cid")
        var cid: String,
        @SerializedName("img")
        var img: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("sid")
        var sid: String,
        @SerializedName("sort")
        var sort: String,
        @SerializedName("synopsis")
        var synopsis: String,
        @SerializedName("up_id")
        var upId: String
)
