/*
 * Immutable record of a music item's id, name and URL string.
 */
package com.entity

data class TeachingMusicEntity(
    val m_id: String,
    val m_name: String,
    val music_url: String
)
