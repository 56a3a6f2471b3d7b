/*
 * Opens the second-level category popup. It first closes the other two popups, refreshes the list,
 * and shows the box. It then registers a back event that hides the popup and restores the label's
 * opening listener. While the popup is open, tapping the label or the box, or calling
 * closeCatePop2, all go through onBackPressed. This means closing takes a single route instead of
 * running the runnable directly.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.altavik.utils.ListBuilder

import kotlin.jvm.internal.Ref

internal class ShowCate2Popup(
    private val music: SelectMusic,
    private val loadMoreBuilder: ListBuilder.RefreshAndMore,
    private val cate2Box: FrameLayout,
    private val catell: LinearLayout,
    private val cate2: TextView,
    private val showCate2Box: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        // 关闭其他弹出框
        music.closeCatePop1()
        music.closeCatePop3()
        // 刷新listview
        loadMoreBuilder.adapter.notifyDataSetChanged()
        // 显示弹出框
        cate2Box.visibility = View.VISIBLE
        catell.visibility = View.VISIBLE
        // 关闭事件的监听
        val closeCategoryPopup2 = Runnable {
            catell.visibility = View.GONE
            cate2Box.visibility = View.GONE
            // Reopening reads the showCate2Box reference at tap time.
            cate2.setOnClickListener {
                showCate2Box.element!!.invoke()
            }
            // Resetting to a no-op stops a later call from another popup from triggering an extra
            // back press once this one is closed.
            music.closeCatePop2 = {}
        }
        music.activity.addBackEvent(closeCategoryPopup2)
        // Opening popup 1 or 3 calls closeCatePop2, so this back press closes this popup first.
        music.closeCatePop2 = { music.activity.onBackPressed() }
        // 添加关闭弹出框事件
        cate2.setOnClickListener { music.activity.onBackPressed() }
        cate2Box.setOnClickListener { music.activity.onBackPressed() }
    }
}
