/*
 * Boolean function object that ignores its argument and returns Unit.
 */
package com.altavik.home

object EmptyNewsCallback : Function1<Boolean, Unit> {

    // Does nothing.
    override fun invoke(flag: Boolean) {
    }

}
