/*
 * Mine-module routes; PATH_SETTINGS and PATH_MY_PRINT use the /app/ group, not /mine/.
 */
package com.selvolia.path

object MineModulePath {
    const val PATH_SETTINGS = "/app/SettingActivity"
    const val PATH_RECHARGE = "/mine/RechargePrintActivity"
    const val PATH_CONTACT_US = "/mine/ContactUsActivity"
    const val PATH_FEED_BACK = "/mine/FeedbackActivity"
    const val PATH_MY_PRINT = "/app/MyPrintActivity" //打印设置

}
