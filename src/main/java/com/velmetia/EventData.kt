/*
 * A generic event payload that pairs a code of any type with optional data.
 */
package com.velmetia

data class EventData<D>(
    var code: Any,
    var data: D?
)
