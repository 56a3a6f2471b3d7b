/*
 * User account preference keys, each made of the mine_ prefix plus a suffix.
 */
package com.sp

object MineSpKey {
    const val KEY_TOKEN = BaseSpKey.MINE_KEY + "key_token"
    /**
     * This resolves to mine_uid, without the key_ part the other keys have.
     */
    const val KEY_UID = BaseSpKey.MINE_KEY + "uid"
    const val KEY_USER_PHONE = BaseSpKey.MINE_KEY + "key_user_phone"
    const val KEY_NICK_NAME = BaseSpKey.MINE_KEY + "key_nick_name"
    const val KEY_USER_ROLE = BaseSpKey.MINE_KEY + "key_user_role"
    const val KEY_AVATAR = BaseSpKey.MINE_KEY + "key_avatar"
    const val KEY_VIP = BaseSpKey.MINE_KEY + "key_vip"

}
