/*
 * Group prefixes matching the first segment of route strings in the path objects.
 */
package com.selvolia.path

object BaseArouterPath {
    const val BASE_PATH_APP = "/app/"
    const val BASE_PATH_QUKU = "/song/"
    const val BASE_PATH_MINE = "/mine/"
    const val BASE_PATH_HOME = "/main/"
    const val BASE_PATH_BASE = "/base/"
}
