/*
 * Bundles the playlist, production and top lists into one mutable data object.
 */
package com.altavik.eneity

data class QukuCenterEntity(
    var playlist: List<Playlist>,
    var production: List<Production>,
    var top: List<Top>
)
