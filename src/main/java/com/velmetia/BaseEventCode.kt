/*
 * Holds string event codes for the mine, home and quku modules.
 */
package com.velmetia

object BaseEventCode {

    const val CODE_MINE = "code_mine"
    const val CODE_HOME = "code_home"
    const val CODE_QUKU = "code_quku"

}
