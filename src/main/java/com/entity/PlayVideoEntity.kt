/*
 * Data class of ten required non-null string fields; equality and copy cover all ten.
 */
package com.entity

data class PlayVideoEntity(
    var file: String,
    var comment_num: String,
    var create_time: String,
    var id: String,
    var image: String,
    var intro: String,
    var like_num: String,
    var play_num: String,
    var share_num: String,
    var title: String
)
