/*
 * Sets mode 1 in the modeSelect ref and hides the speed and grade boxes, matching how
 * AssignHwInitialApply renders mode 1.
 */
package com.altavik.mine.homework

import android.view.View
import kotlin.jvm.internal.Ref

internal class ModeSingleClick(
	private val modeSelect: Ref.IntRef,
	private val speedBox: View,
	private val gradeBox: View
) : View.OnClickListener {
	override fun onClick(v: View?) {
		modeSelect.element = 1
		speedBox.visibility = View.GONE
		gradeBox.visibility = View.GONE
	}
}
