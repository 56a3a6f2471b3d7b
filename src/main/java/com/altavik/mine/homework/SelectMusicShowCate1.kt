/*
 * Opens the first-level picker. It closes the other two pickers, refreshes the list, shows the
 * overlay and registers a Runnable with the activity's back events that hides the overlay again.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.altavik.utils.ListBuilder
import kotlin.jvm.internal.Ref

// cate 1
internal class SelectMusicShowCate1(
	private val selectMusic: SelectMusic,
	private val controller: ListBuilder.LbController,
	private val catell: LinearLayout,
	private val cate1Box: FrameLayout,
	private val cate1: TextView,
	private val showCate1Box: Ref.ObjectRef<() -> Unit>
): () -> Unit
{
	override fun invoke()
	{
		selectMusic.closeCatePop2()
		selectMusic.closeCatePop3()
		controller.refresh()
		catell.visibility = View.VISIBLE
		cate1Box.visibility = View.VISIBLE
		selectMusic.activity.addBackEvent(java.lang.Runnable {
			catell.visibility = View.GONE
			cate1Box.visibility = View.GONE
			cate1.setOnClickListener { showCate1Box.element.invoke() }
			// Restores the label's opening click and makes a later closeCatePop1 call do nothing.
			selectMusic.closeCatePop1 = {}
		})
		// While the picker is open, both closing and a label tap go through onBackPressed.
		selectMusic.closeCatePop1 = {
			selectMusic.activity.onBackPressed()
		}
		cate1.setOnClickListener { selectMusic.activity.onBackPressed() }
	}
}
