/*
 * Three mutable title strings with default text, made Serializable for Java object serialization.
 */
package com.entity

import java.io.Serializable

data class TeachingTitleEntity(
    var firstTitle: String = "第一标题",
    var secondTitle: String = "第二标题",
    var threeTitle: String = "第三标题"
) : Serializable {
}
