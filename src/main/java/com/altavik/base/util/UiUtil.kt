/*
 * Converts between dp, px and sp using the context's display metrics, swaps a container's content
 * for loading or empty-state layouts, and formats author labels.
 */
package com.altavik.base.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.altavik.R

object UiUtil {
    fun dp2px(context: Context, dpValue: Float): Float {
        // Returning early keeps zero at exactly 0 instead of the added 0.5.
        if (dpValue == 0f) {
            return dpValue
        }
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    fun dp2px(context: Context, dpValue: Int): Float = dp2px(context, dpValue.toFloat())

    fun px2sp(context: Context, pxValue: Float): Float {
        if (pxValue == 0f) {
            return pxValue
        }
        val fontScale = context.resources.displayMetrics.scaledDensity
        return pxValue / fontScale + 0.5f
    }

    fun addEmptyView(parent: ViewGroup, refreshCallback:(()-> Unit)) {
        // Clearing first makes the inflated layout the parent's only child.
        parent.removeAllViews()
        // With a null root, the layout's own root params are ignored and addView applies the
        // parent's defaults.
        val rootView = View.inflate(parent.context, R.layout.layout_refresh_nothing, null)
        // The layout must contain R.id.refresh, or this call fails.
        rootView.findViewById<View>(R.id.refresh).setOnClickListener {
            refreshCallback()
        }
        parent.addView(rootView)
    }

    fun addLoadingView(parent: ViewGroup) {
        parent.removeAllViews()
        val rootView = View.inflate(parent.context, R.layout.layout_refresh_loading, null)
        parent.addView(rootView)
    }

    fun getAuthorText(author: String?): String {
        // A null or blank author gets the "unknown" placeholder.
        return "作者: ${if (author.isNullOrBlank()) "未知" else author}"
    }
}
