/*
 * Holds an album entry's sid, songs_img, songs_name and old_cover strings, with old_cover
 * JSON-mapped.
 */
package com.entity

import com.google.gson.annotations.SerializedName

data class MoreAlbumEntity(
    var sid: String,
    var songs_img: String,
    var songs_name: String,
    @SerializedName("old_cover")
    var old_cover: String
)
