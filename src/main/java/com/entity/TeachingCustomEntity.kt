/*
 * Mirrors TeachingCommitEntity's first five fields but swaps title for three mutable titles.
 */
package com.entity

class TeachingCustomEntity(
    val count: String,
    val kId: String,
    val questionCount: String,
    val score: Int,
    val time: String,
    var firstTitle: String,
    var secondTitle: String,
    var threeTitle: String
)
