/*
 * On click, pops the speed selection layout up from the bottom, anchored at speedBox.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import com.altavik.R
import com.altavik.utils.PopWindow
import kotlin.jvm.internal.Ref

class SpeedBoxClick(
	internal val speed: Ref.IntRef,
	private val speedBox: View,
	internal val speedText: TextView
) : View.OnClickListener {
	override fun onClick(v: View) {
		// A fresh copy per click lets the popup edit freely, and only CompleteClick writes it back
		// to speed.
		val popSpeed = Ref.IntRef().apply {
			element = speed.element
		}
		val popWindow = PopWindow()
		popWindow.popFromBottom(
			speedBox,
			R.layout.pop_speed_select,
			ShowSpeedPopup(this, popSpeed)
		)
	}
}
