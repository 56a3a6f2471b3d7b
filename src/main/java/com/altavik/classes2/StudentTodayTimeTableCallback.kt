/*
 * Passes a JsonCallBack result on to a single JSONObject consumer, so the caller handles success
 * and failure in one place.
 */
package com.altavik.classes2

import com.altavik.utils.JsonCallBack
import org.json.JSONObject

class StudentTodayTimeTableCallback internal constructor(private val next: (JSONObject) -> Unit) : JsonCallBack() {

    /**
     * The failure details are dropped, and the consumer receives an empty JSONObject.
     */
    override fun onFailure(t: Throwable?, errorNo: Int, strMsg: String?) {
        next(JSONObject())
    }

    override fun onSuccess(isSuccess: Boolean, msg: String, jsonObject: JSONObject) {
        next(jsonObject)
    }
}
