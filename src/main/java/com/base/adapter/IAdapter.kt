/*
 * Hooks both base adapters delegate to; inflation uses the parent unless addRootView returns
 * false.
 */
package com.base.adapter

import android.view.View

interface IAdapter {
    //获取数量
    fun getCount():Int
    //获取布局
    fun getLayoutId():Int
    //绑定数据
    fun bindView(itemView: View, i: Int)
    //是否添加父容器
    fun addRootView():Boolean{
        return true
    }
}
