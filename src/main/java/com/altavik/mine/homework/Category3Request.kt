package com.altavik.mine.homework

import com.entity.CSecondSet

/**
 * Third-level entries (sub-albums) of an album; status 0 is a success.
 */
data class Category3Request(val status: Int = 0, val data: ArrayList<CSecondSet> = ArrayList())
