/*
 * Flat mutable song record where every field is a String except the Boolean accompaniment_exist.
 */
package com.altavik.eneity

data class MoreSongEntity(
    var accompaniment_exist: Boolean,
    var author: String,
    var cover_plan: String,
    var integral: String,
    var lid: String,
    var list_bofang: String,
    var list_shoucang: String,
    var name: String,
    var zip: String
)
