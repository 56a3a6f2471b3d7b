/*
 * Holds the home module's event code for the circle fragment.
 */
package com.velmetia

object EventHomeCode {

    const val CODE_ENTER_CIRCLE = "code_homecircleFragment"

}
