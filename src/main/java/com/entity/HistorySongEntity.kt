/*
 * Immutable data class that maps one JSON object onto camelCase properties, each annotation naming
 * the snake_case key it reads.
 */
package com.entity

import com.google.gson.annotations.SerializedName

/**
 * Equality, hashCode and copy cover all fourteen constructor properties, and every value is typed
 * String, numeric-looking ones such as his_id and integral included.
 */
data class HistorySongEntity(
    @SerializedName(value = "gather")
    val gather: String,
    @SerializedName(value = "gname")
    val gname: String,
    @SerializedName(value = "his_id")
    val hisId: String,
    @SerializedName(value = "his_time")
    val hisTime: String,
    @SerializedName(value = "img")
    val img: String,
    @SerializedName(value = "integral")
    val integral: String,
    @SerializedName(value = "lid")
    val lid: String,
    @SerializedName(value = "must_login")
    val mustLogin: String,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "sid")
    val sid: String,
    @SerializedName(value = "sname")
    val sname: String,
    @SerializedName(value = "url")
    val url: String,
    @SerializedName(value = "url_music")
    val urlMusic: String,
    @SerializedName(value = "zip")
    val zip: String
)
