/*
 * Function value that reads the stored "mine_uid" string each time it is invoked.
 */
package com.altavik.home

import com.blankj.utilcode.util.SPStaticUtils

val MineUidProvider: () -> String = { SPStaticUtils.getString("mine_uid") }
