/*
 * Holds one top entry; its fields match Production's, yet the two types stay distinct.
 */
package com.altavik.eneity

data class Top(
    var number: String,
    var title: String,
    var type: String
)
