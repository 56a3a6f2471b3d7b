/*
 * Holds one production entry as three mutable string fields: number, title and type.
 */
package com.altavik.eneity

data class Production(
    var number: String,
    var title: String,
    var type: String
)
