/*
 * Wires the inflated speed popup's close, minus, plus, seek bar and confirm controls, then calls
 * show. All of them edit popSpeed, a per-click copy of the form's speed. Edits stay pending until
 * CompleteClick writes them back, and closing without confirming drops them.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.altavik.R
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ShowSpeedPopup(
	internal val outer: SpeedBoxClick,
	internal val popSpeed: Ref.IntRef
) : Lambda<Unit>(3), (View, () -> Unit, () -> Unit) -> Unit {
	override fun invoke(root: View, show: () -> Unit, hide: () -> Unit) {
		root.findViewById<View>(R.id.close).setOnClickListener(CloseClick(hide))
		val popSpeedTip = root.findViewById<TextView>(R.id.speedTip)
		// Out-of-range speeds leave the tip's text unchanged but still move the seek bar.
		if (30 <= popSpeed.element && 260 >= popSpeed.element) {
			popSpeedTip.text = "当前速度：" + popSpeed.element
		}
		val popSeekBar = root.findViewById<SeekBar>(R.id.speed)
		// 进度条的 0 对应速度 30
		popSeekBar.progress = popSpeed.element - 30
		root.findViewById<View>(R.id.sub)
			.setOnClickListener(SubClick(this, popSpeedTip, popSeekBar))
		root.findViewById<View>(R.id.add)
			.setOnClickListener(AddClick(this, popSpeedTip, popSeekBar))
		popSeekBar.setOnSeekBarChangeListener(SpeedSeekListener(this, popSpeedTip))
		root.findViewById<View>(R.id.complete)
			.setOnClickListener(CompleteClick(this, hide))
		show()
	}
}
