/*
 * Immutable image record; Gson fills it from the JSON keys image_url and tp_id.
 */
package com.entity

import com.google.gson.annotations.SerializedName

data class TeachingImgEntity(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("tp_id")
    val tpId: String
)
