/*
 * Commits the popup's pending speed to the form's speed ref and label, then closes the popup
 * through hide.
 */
package com.altavik.mine.homework

import android.view.View

internal class CompleteClick(
	private val outer: ShowSpeedPopup,
	private val hide: () -> Unit
) : View.OnClickListener {
	override fun onClick(v: View) {
		outer.outer.speed.element = outer.popSpeed.element
		outer.outer.speedText.text = outer.outer.speed.element.toString()
		hide()
	}
}
