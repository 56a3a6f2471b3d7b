/*
 * Mutable data holder combining string-typed number fields, a Boolean flag and a nested UserInfo
 * record.
 */
package com.altavik.eneity

data class HomePageUserInfoEntity(
    var fans_number: String,
    var follow_number: String,
    var user_info: UserInfo,
    var gz_state: Boolean,
    var visitor_number:String
) {
    data class UserInfo(
        var avatar: String,
        var is_vip: String,
        var nickname: String,
        var sex: String
    )
}
