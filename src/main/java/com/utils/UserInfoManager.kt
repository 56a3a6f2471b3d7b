/*
 * Reports login state from the stored uid. An empty or missing uid means logged out.
 */
package com.utils

import com.blankj.utilcode.util.SPStaticUtils
import com.sp.MineSpKey

class UserInfoManager {

    companion object{
        fun isLogin():Boolean{
            return !SPStaticUtils.getString(MineSpKey.KEY_UID).isNullOrEmpty()
        }

        fun getUid():String{
            return SPStaticUtils.getString(MineSpKey.KEY_UID)
        }
    }
}
