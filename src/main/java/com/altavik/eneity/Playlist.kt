/*
 * Mutable data class of four String fields, with id and num also held as text.
 */
package com.altavik.eneity

data class Playlist(
    var cover_plan: String,
    var id: String,
    var num: String,
    var title: String
)
