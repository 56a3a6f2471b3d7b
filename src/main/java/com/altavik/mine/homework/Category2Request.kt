package com.altavik.mine.homework

import com.entity.CFirstSet

/**
 * Second-level entries (albums) of a category; status 0 is a success.
 */
data class Category2Request(val status: Int = 0, val data: ArrayList<CFirstSet> = ArrayList())
