/*
 * Immutable type record; Gson maps the JSON keys k_id and k_name onto it.
 */
package com.entity

import com.google.gson.annotations.SerializedName

data class TeachingTypeEntity(
    @SerializedName("k_id")
    val kId: String,
    @SerializedName("k_name")
    val kName: String
)
