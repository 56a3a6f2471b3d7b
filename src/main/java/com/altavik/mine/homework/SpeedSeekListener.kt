/*
 * Keeps the popup's pending speed and tip label in step with the seek bar, mapping progress 0 to
 * speed 30.
 */
package com.altavik.mine.homework

import android.widget.SeekBar
import android.widget.TextView

class SpeedSeekListener internal constructor(
	private val outer: ShowSpeedPopup,
	private val popSpeedTip: TextView
) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
		// fromUser is ignored, so programmatic progress changes also update popSpeed.
		outer.popSpeed.element = progress + 30
		popSpeedTip.text = "当前速度：" + outer.popSpeed.element
	}

	override fun onStartTrackingTouch(seekBar: SeekBar?) {}
	override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
