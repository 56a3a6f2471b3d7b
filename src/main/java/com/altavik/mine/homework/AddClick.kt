/*
 * Raises the speed popup's pending speed by one per click, capped at 260.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.SeekBar
import android.widget.TextView

internal class AddClick(
	private val outer: ShowSpeedPopup,
	private val popSpeedTip: TextView,
	private val popSeekBar: SeekBar
) : View.OnClickListener {
	override fun onClick(v: View) {
		if (outer.popSpeed.element < 260) {
			outer.popSpeed.element++
			popSpeedTip.text = "当前速度：" + outer.popSpeed.element
			// Progress 0 stands for speed 30, so speed 100 sets progress 70.
			popSeekBar.progress = outer.popSpeed.element - 30
		}
	}
}
