/*
 * Describes a single-layout list source: item count, layout resource, root-attach flag and
 * per-position binding.
 */
package com.altavik.base.adapter

import android.view.View

import androidx.annotation.LayoutRes

@Deprecated("废弃")
interface IOldAdapter {
    fun getCount(): Int

    @LayoutRes
    fun getLayoutId(): Int

    fun attachToRoot(): Boolean

    fun bindView(itemView: View, position: Int)
}
