/*
 * Holds prefixes that group shared-preference keys by screen area.
 */
package com.sp

object BaseSpKey {
    const val HOME_KEY = "home_"
    const val MINE_KEY = "mine_"
}
