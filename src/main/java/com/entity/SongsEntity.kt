/*
 * Mutable holder for one song and the song list it belongs to; all fields, even play and like
 * counts and the login flag, are Strings, so numeric use needs parsing.
 */
package com.entity

data class SongsEntity(
    /**
     * 作者
     */
    var author: String,
    /**
     * 播放次数
     */
    var bofang: String,
    /**
     * 封面
     */
    var cover_plan: String,
    /**
     * 积分
     */
    var integral: String,
    /**
     * 歌单id
     */
    var lid: String,
    /**
     * 点赞数
     */
    var like_count: String,
    /**
     * 歌单标题
     */
    var list_name: String,
    /**
     * 是否必须登陆才能播放
     */
    var must_login: String,
    /**
     * 歌名
     */
    var songs_name: String,
    /**
     * 歌曲地址
     */
    var url: String
)
