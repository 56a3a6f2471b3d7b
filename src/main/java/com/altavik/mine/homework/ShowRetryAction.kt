/*
 * A stateless singleton function object that takes one String; invoke ignores it and does nothing.
 */
package com.altavik.mine.homework

internal object ShowRetryAction : (String) -> Unit {

    override fun invoke(it: String) {
    }
}
