/*
 * Home preference keys use the home_ prefix, for example home_key_open_ad.
 */
package com.sp

object HomeSpKey {
    const val KEY_OPEN_AD = BaseSpKey.HOME_KEY + "key_open_ad"
}
