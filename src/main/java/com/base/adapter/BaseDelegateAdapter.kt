/*
 * Base for vlayout DelegateAdapter sections: vlayout gets its LayoutHelper from the
 * getLayoutHelper hook, and items come from the IAdapter hooks. RecyclerView calls
 * onCreateViewHolder to record the context and inflate getLayoutId, then onBindViewHolder, which
 * passes the raw item view and position to bindView. Every item shares one layout whatever the
 * view type.
 */
package com.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import kotlin.properties.Delegates

abstract class BaseDelegateAdapter : DelegateAdapter.Adapter<BaseDelegateAdapter.BaseViewHolder>(),IAdapter {

    /**
     * Set only in onCreateViewHolder, so reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ctx: Context

    inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateLayoutHelper(): LayoutHelper {
        return getLayoutHelper()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        this.ctx = viewGroup.context
        val view = inflateView(viewGroup, getLayoutId(), addRootView())
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, pos: Int) {
        bindView(viewHolder.itemView, pos)
    }

    override fun getItemCount(): Int {
        return getCount()
    }



    //获取目标对象的视图
    private fun inflateView(viewGroup: ViewGroup, layout: Int, haveViewGroup: Boolean): View {
        // Delegates.notNull throws if read before assignment; both branches below assign it.
        var view: View by Delegates.notNull()
        if (haveViewGroup) {
            // Passing the parent with attachToRoot false applies the XML root's layout params
            // without attaching; the null-parent branch drops those params.
            view = LayoutInflater.from(viewGroup.context).inflate(layout, viewGroup, false)
        } else {
            view = LayoutInflater.from(viewGroup.context).inflate(layout, null, false)
        }
        return view
    }

    //获取布局辅助类
    protected abstract fun getLayoutHelper():LayoutHelper

}
