/*
 * Holds one posted item's author, text, images and counters, all mutable.
 */
package com.altavik.eneity

/**
 * Equality compares all thirteen properties; image may hold zero or more strings, while counts and
 * create_time stay Strings.
 */
data class DynamicEntity(
    var avatar: String,
    var comment_num: String,
    var create_time: String,
    var id: String,
    var image: List<String>,
    var intro: String,
    var is_vip: Boolean,
    var like_num: String,
    var nickname: String,
    var share_num: String,
    var song_name: String,
    var title: String,
    var type: String
)
