/*
 * Joins two concurrent loads. Each completion bumps a shared counter, and the second one posts
 * showView to the root view with the banner list and the home data.
 */
package com.altavik.home

import android.view.View
import com.entity.BannerBean
import com.entity.HomeModule2
import kotlin.jvm.internal.Ref

internal class LoadCompleteCallback(
    private val fragment: HomeIndexFragment,
    private val requestSuc: Ref.IntRef,
    private val root: View,
    private val bannerData: ArrayList<BannerBean>,
    private val homeData: Ref.ObjectRef<HomeModule2>
) : () -> Unit {
    @Synchronized
    override fun invoke() {
        // Synchronized stops concurrent increments from being lost; only the exact value 2
        // triggers, so any later call does nothing.
        requestSuc.element++ //并发处理
        if (requestSuc.element == 2) {
            root.post(object : Runnable {
                override fun run() {
                    fragment.showView(bannerData, homeData.element!!, root)
                }
            })
        }
    }
}
