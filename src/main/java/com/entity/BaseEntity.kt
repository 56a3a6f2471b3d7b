/*
 * Generic reply wrapper: status flag, error code and text, a payload of type D; message reads JSON
 * "message" or "msg".
 */
package com.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaseEntity<D>(
    var status: Boolean,
    var error_code: Int,
    var error_msg: String,
    var data: D,
    @SerializedName(value = "message", alternate = ["msg"])
    val message: String
) : Serializable
