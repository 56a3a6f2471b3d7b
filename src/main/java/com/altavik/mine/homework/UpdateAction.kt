/*
 * A stateless singleton function object that takes no arguments; invoke returns without doing
 * anything.
 */
package com.altavik.mine.homework

internal object UpdateAction: () -> Unit {

    override fun invoke() {
    }
}
