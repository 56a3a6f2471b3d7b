/*
 * Value object pairing a title and integer classify with description lines.
 */
package com.altavik.model

data class NarrateItem(val classify: Int, val description: List<String>,val title:String)
