package com.altavik.mine.homework

import com.entity.QpType

/**
 * First-level score categories of the music picker; status 0 is a success.
 */
data class CategoryRequest(val status: Int = 0, val categories: ArrayList<QpType> = ArrayList())
