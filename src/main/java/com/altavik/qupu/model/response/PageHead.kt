/*
 * Describes one page by name, type and cid, with a readable toString.
 */
package com.altavik.qupu.model.response

class PageHead(
    val name: String,
    val type: String,
    val cid: String
){
    override fun toString(): String {
        return "PageHead(name='$name', type='$type', cid='$cid')"
    }
}
