/*
 * Mutable holder for a status flag, an optional message and a DataBean list.
 */
package com.entity

class ZbLunBoEntity {
    var isStatus = false
    var msg: String? = null
    /**
     * Stays null until assigned, so callers must null-check before iterating.
     */
    var data: List<DataBean>? = null

    class DataBean {
        var bid: String? = null
        var b_url: String? = null
        var b_url1: String? = null
        var b_link: String? = null
        var b_set: String? = null
        var b_join: String? = null
    }
}
