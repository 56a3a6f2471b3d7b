/*
 * Carries plain text fields for one entry: reply details first, then a block of fields with an l_
 * prefix. Every field starts as an empty string.
 */
package com.altavik.message.model

class MsgMusicCommitModel {
    var nickname: String = ""
    var avatar: String = ""
    var re_time: String = ""
    var re_content: String = ""

    var tiezi_id: String = ""
    var l_userid: String = ""
    var l_title: String = ""
    var l_content: String = ""
    var l_addtime: String = ""
    var l_img: String = ""
    var l_video: String = ""
    var l_photo: String = ""
    var l_wadr: String = ""
    var l_wtime: String = ""
    var l_etime: String = ""
    /**
     * Even count-like values such as this are stored as strings.
     */
    var l_history_num: String = ""
    var l_type: String = ""
    var l_tuijian: String = ""
    var l_new: String = ""
    var l_jinhua: String = ""
    var l_pinbi: String = ""
    var l_jubao: String = ""
}
