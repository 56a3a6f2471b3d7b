/*
 * Holds one song collection's display text and counters in mutable properties, compared by value
 * as a data class.
 */
package com.altavik.eneity

/**
 * Counters such as play_count are Strings, so numeric use needs parsing; only is_collection is
 * Boolean.
 */
data class Compilation(
    var collect_count: String,
    var comment_count: String,
    var comment_num: String,
    var is_collection: Boolean,
    var old_cover: String,
    var play_count: String,
    var share_count: String,
    var singer_name: String,
    var songs_author: String,
    var songs_img: String,
    var songs_name: String,
    var songs_number: String,
    var synopsis: String
)
