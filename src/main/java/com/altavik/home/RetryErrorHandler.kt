/*
 * Puts the home screen into its retry state on error by hiding the loading and content views and
 * showing the retry view with a fixed message.
 */
package com.altavik.home

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

internal class RetryErrorHandler(
    private val loading: View,
    private val box: FrameLayout,
    private val retryView: View,
    private val retryTip: TextView
) : (String) -> Unit {
    override fun invoke(tip: String) {
        loading.visibility = View.GONE
        box.visibility = View.GONE
        retryView.visibility = View.VISIBLE
        retryTip.text = "服务器出现一个错误"
    }
}
