/*
 * Serializes and parses JSON through one shared Gson instance.
 */
package com.altavik.base.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object JsonUtil {
    /**
     * Built once, under a lock, on first use.
     */
    val instance: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        return@lazy GsonBuilder()
            .enableComplexMapKeySerialization()
            .create()
    }

    /**
     * T::class.java drops generic arguments; use the Type overload for types like List<Foo>.
     */
    inline fun<reified T> deserialize(str: String): T {
        return instance.fromJson(str, T::class.java)
    }

    fun deserialize(str: String, type: Type): Any {
        return instance.fromJson(str, type)
    }

    fun<T> serialize(data: T): String {
        return instance.toJson(data)
    }
}
