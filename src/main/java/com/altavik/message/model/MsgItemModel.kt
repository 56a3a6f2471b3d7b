package com.altavik.message.model

/**
 * One message of a message list (system, homework, class or friend notices). dispose is what the
 * user did with a request: "0" not yet, "1" agreed, "2" refused.
 */
class MsgItemModel {
    var xid: String? = null
    var type: String? = null
    var title: String? = null
    var content: String? = null
    var time: String? = null
    var img: String? = null
    var status: String? = null
    var x_kid: String? = null
    var x_classid: String? = null
    var dispose: String = ""
    var x_info: XInfo? = null

    /**
     * What a homework message points at.
     */
    class XInfo {
        var hid: String? = null
        var stu_id: String? = null
        var nickname: String? = null
        var type: String? = null
    }
}
