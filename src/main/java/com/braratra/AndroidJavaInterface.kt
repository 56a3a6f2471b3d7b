/*
 * Bridges the web page's JavaScript to native navigation: a JSON result from the page is parsed,
 * merged with the hosting activity's current titles, and sent on as JSON to the
 * /app/ConstantActivity route.
 */
package com.braratra

import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.entity.TeachingCommitEntity
import com.entity.TeachingCustomEntity

class AndroidJavaInterface(private val activity: BaseWebviewActivity) {

    @JavascriptInterface
    fun commitTeaching(json: String) {
        val entity = GsonUtils.fromJson(json, TeachingCommitEntity::class.java)
        // titleInfo is invoked once for each title, three times in all.
        val teachingCustomEntity = TeachingCustomEntity(entity.count,
            entity.kId,
            entity.questionCount,
            entity.score,
            entity.time,
            this.activity.titleInfo.invoke().firstTitle,
            this.activity.titleInfo.invoke().secondTitle,
            this.activity.titleInfo.invoke().threeTitle
            )
        ARouter.getInstance().build("/app/ConstantActivity")
            .withString("data", GsonUtils.toJson(teachingCustomEntity)).navigation()
    }
}
