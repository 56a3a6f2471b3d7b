/*
 * Gson maps snake_case JSON keys like k_id and question_count onto these read-only camelCase
 * properties; only score is an Int.
 */
package com.entity

import com.google.gson.annotations.SerializedName

data class TeachingCommitEntity(
    @SerializedName("count") val count: String,
    @SerializedName("k_id") val kId: String,
    @SerializedName("question_count") val questionCount: String,
    @SerializedName("score") val score: Int,
    @SerializedName("time") val time: String,
    val title: String
)
