/*
 * Opens the third-level category popup in the same way as the second-level one. It closes popups 1
 * and 2, refreshes the adapter, shows the box, and registers a back event that hides it. While the
 * popup is open, taps on the label or box and calls to closeCatePop3 all close it through
 * onBackPressed.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.altavik.utils.ListBuilder

import kotlin.jvm.internal.Ref

internal class ShowCate3Popup(
    private val music: SelectMusic,
    private val loadMoreBuilder: ListBuilder.LoadMore,
    private val cate3Box: FrameLayout,
    private val catell: LinearLayout,
    private val cate3: TextView,
    private val showCate3Box: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        music.closeCatePop1()
        music.closeCatePop2()
        loadMoreBuilder.adapter.notifyDataSetChanged()
        cate3Box.visibility = View.VISIBLE
        catell.visibility = View.VISIBLE
        val closeCategoryPopup3 = Runnable {
            catell.visibility = View.GONE
            cate3Box.visibility = View.GONE
            // This restores the opening listener, which is read through the showCate3Box reference
            // when tapped.
            cate3.setOnClickListener { showCate3Box.element!!.invoke() }
            // Once closed, closeCatePop3 becomes a no-op, so later calls do not press back again.
            music.closeCatePop3 = {}
        }
        music.activity.addBackEvent(closeCategoryPopup3)
        // Cate3ItemListener calls closeCatePop3 after each pick, and this routes that call through
        // the back event.
        music.closeCatePop3 = { music.activity.onBackPressed() }
        cate3.setOnClickListener { music.activity.onBackPressed() }
        cate3Box.setOnClickListener { music.activity.onBackPressed() }
    }
}
