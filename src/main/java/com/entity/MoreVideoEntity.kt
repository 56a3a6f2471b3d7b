/*
 * Holds one video record as mutable properties; counts and times are kept as text, not numbers.
 */
package com.entity

/**
 * author and song_name accept a non-null value of any type.
 */
data class MoreVideoEntity(
    var file: String,
    var accompaniment: String,
    var author: Any,
    var comment_num: String,
    var correlation_id: String,
    var create_time: String,
    var id: String,
    var image: String,
    var intro: String,
    var like_num: String,
    var play_num: String,
    var share_num: String,
    var song_id: String,
    var song_name: Any,
    var title: String,
    var type: String,
    var user_id: String
)
