/*
 * Reads an Intent's "speed" extra into the speed ref and shows it in speedText.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.widget.TextView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SpeedResultCallback(
	private val speed: Ref.IntRef,
	private val speedText: TextView
) : Lambda<Unit>(1), Function1<Intent, Unit> {
	override fun invoke(it: Intent) {
		// If the extra is absent, the current speed is kept and shown again.
		speed.element = it.getIntExtra("speed", speed.element)
		speedText.text = speed.element.toString()
	}
}
