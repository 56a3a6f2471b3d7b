/*
 * Base for bottom-sheet dialog fragments. Subclasses name a layout in getResLayoutId, which
 * onCreateView inflates, and fill it in initData, which runs only after the host activity is
 * created, so the views already exist.
 */
package com.altavik.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflates with attachToRoot false because the fragment adds the returned view itself.
        return LayoutInflater.from(context).inflate(getResLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * 如果是Fragment则必须重写此方法，在设置完视图即onCreateView后会回调
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 获取布局ID
     */
    abstract fun getResLayoutId(): Int
}
