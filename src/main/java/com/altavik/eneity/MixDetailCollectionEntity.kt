/*
 * Wraps one mutable Int status, the only field equality compares.
 */
package com.altavik.eneity

data class MixDetailCollectionEntity(
    var sc_status: Int
)
