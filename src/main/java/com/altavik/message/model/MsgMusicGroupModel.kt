/*
 * Holds two entries of the same shape, each a count plus an Info object. Info has the same fields
 * as MessageItemInfo in MessageModel but is a separate type.
 */
package com.altavik.message.model

class MsgMusicGroupModel {
    var tiezi_pinglun: Item = Item()
    var tiezi_dianzan: Item = Item()

    class Item {
        // Stored as text; empty by default.
        var count: String = ""
        var info: Info = Info()
    }

    class Info {
        var xid: String = ""
        var x_content: String = ""
        var x_tuisong: String = ""
        var x_time: String = ""
        var x_kid: String = ""
        var x_tsname: String = ""
        var x_classid: String = ""
        var x_status: String = ""
        var x_kind: String = ""
        var x_type: String = ""
        var x_userid: String = ""
        var project: String = ""
    }
}
