/*
 * Holds seven message entries with the same shape, each pairing a count with the details of one
 * item. Every field defaults to an empty string or a fresh object, so a new model has no null
 * parts.
 */
package com.altavik.message.model

class MessageModel {
    var xitong: MessageItem = MessageItem()
    var zuoye: MessageItem = MessageItem()
    var tiezi: MessageItem = MessageItem()
    var shangcheng: MessageItem = MessageItem()
    var zhaogongzuo: MessageItem = MessageItem()
    var zhaolaoshi: MessageItem = MessageItem()
    var tiku: MessageItem = MessageItem()

    class MessageItem {
        var info: MessageItemInfo = MessageItemInfo()
        // Kept as text rather than a number; empty until set.
        var count: String = ""

        class MessageItemInfo {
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
}
