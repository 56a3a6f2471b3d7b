/*
 * Pairs one Compilation with a read-only List of Songs, both reassignable.
 */
package com.altavik.eneity

data class MixDetailEntity(
    var compilation: Compilation,
    var songs_list: List<Songs>
)
