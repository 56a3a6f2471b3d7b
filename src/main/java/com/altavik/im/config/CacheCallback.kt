/*
 * Single-method callback interface that signals success without passing a result.
 */
package com.altavik.im.config

interface CacheCallback {
    fun onSuccess()
}
