/*
 * Sets mode 2 in the modeSelect ref and shows the speed and grade boxes, matching how
 * AssignHwInitialApply renders mode 2.
 */
package com.altavik.mine.homework

import android.view.View
import kotlin.jvm.internal.Ref

internal class ModeMultiClick(
	private val modeSelect: Ref.IntRef,
	private val speedBox: View,
	private val gradeBox: View
) : View.OnClickListener {
	override fun onClick(v: View?) {
		modeSelect.element = 2
		speedBox.visibility = View.VISIBLE
		gradeBox.visibility = View.VISIBLE
	}
}
