/*
 * Holds the mine module's event code for updating the home avatar.
 */
package com.velmetia

object EventMineCode {

    const val CODE_UPDATE_HOME_AVATAR = "code_minecode_update_home_avatar"



}
