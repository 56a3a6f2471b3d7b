/*
 * Mutable holder for one song list row; only have is not a String.
 */
package com.entity

data class SongListEntity(
    var have: Boolean,
    var id: String,
    var num: String,
    var title: String
)
