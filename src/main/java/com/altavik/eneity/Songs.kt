/*
 * Holds one song's fields as a mutable data object that Java serialization can write.
 */
package com.altavik.eneity

import java.io.Serializable

data class Songs (
    var accompaniment_exist: Boolean,
    var author: Any,
    var cover_plan: Any,
    var integral: String,
    var list_name: String,
    var middle_compilation_id: String,
    var middle_song_list_id: String,
    var zip: String
) : Serializable
