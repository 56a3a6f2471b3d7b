/*
 * Lowers the popup's pending speed by one per click, floored at 30, then refreshes the tip and
 * seek bar.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.SeekBar
import android.widget.TextView

internal class SubClick(
	private val outer: ShowSpeedPopup,
	private val popSpeedTip: TextView,
	private val popSeekBar: SeekBar
) : View.OnClickListener {
	override fun onClick(v: View) {
		if (outer.popSpeed.element > 30) {
			outer.popSpeed.element--
			popSpeedTip.text = "当前速度：" + outer.popSpeed.element
			// At speed 31, a click gives speed 30 and progress 0.
			popSeekBar.progress = outer.popSpeed.element - 30
		}
	}
}
