/*
 * Plain RecyclerView base adapter that routes count, layout and binding to the IAdapter hooks,
 * inflating one getLayoutId layout per holder and handing bindView the bare item view with its
 * position.
 */
package com.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

abstract class BaseRvAdapter : RecyclerView.Adapter<BaseRvAdapter.BaseViewHolder>(),IAdapter {

    inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 上下文
     */
    lateinit var context: Context
        /**
         * Only onCreateViewHolder assigns it, so it is unavailable until the first holder exists.
         */
        private set

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        context = viewGroup.context
        // Every item uses the single getLayoutId layout, whatever the view type.
        val view = inflateView(viewGroup, getLayoutId(), addRootView())
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        bindView(holder.itemView, pos)
    }

    override fun getItemCount(): Int {
        return getCount()
    }

    //获取目标对象的视图
    private fun inflateView(viewGroup: ViewGroup, layout: Int, haveViewGroup: Boolean): View {
        // notNull delegate throws if read unassigned; each branch assigns before return.
        var view: View by Delegates.notNull()
        if (haveViewGroup) {
            // With the parent, XML root layout params are kept; inflating against null discards
            // them.
            view = LayoutInflater.from(viewGroup.context).inflate(layout, viewGroup, false)
        } else {
            view = LayoutInflater.from(viewGroup.context).inflate(layout, null, false)
        }
        return view
    }



}
