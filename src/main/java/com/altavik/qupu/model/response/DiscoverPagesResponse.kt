/*
 * Holds a status flag and the list of PageHead entries returned.
 */
package com.altavik.qupu.model.response

class DiscoverPagesResponse(
    val status: Boolean,
    val data: List<PageHead>
)
