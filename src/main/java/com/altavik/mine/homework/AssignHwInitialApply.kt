/*
 * Applies an initial homework setup to the form. It stores the music name and lid in a new
 * CThirdSet and shows the name. It then writes mode, hand index and speed into the shared refs and
 * syncs the radio groups, boxes and speed label to match.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.altavik.R
import com.altavik.mine.homework.model.CThirdSet
import kotlin.jvm.functions.Function7
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class AssignHwInitialApply(
	private val musicSelect: Ref.ObjectRef<Any?>,
	private val musicSelectText: TextView,
	private val modeSelect: Ref.IntRef,
	private val root: View,
	private val speedBox: View,
	private val gradeBox: View,
	private val handleSelect: Ref.IntRef,
	private val speed: Ref.IntRef,
	private val speedText: TextView
) : Lambda<Unit>(7), Function7<String, Int, String, Int, Int, Int, String, Unit> {
	override fun invoke(
		name: String,
		mode: Int,
		defaultSpeed: String,
		handleIndex: Int,
		grade: Int,
		extra: Int,
		lid: String
	) {
		musicSelect.element = CThirdSet().apply {
			this.name = name
			this.lid = lid
		}
		musicSelectText.text = name

		// 应用初始模式
		modeSelect.element = if (1 > mode || 2 < mode) 2 else mode
		val modeGroup = root.findViewById<RadioGroup>(R.id.modeGroup)
		// Mode is already clamped here, so 0 or 3 has become 2. Mode 1 hides the speed and grade
		// boxes.
		if (modeSelect.element == 1) {
			speedBox.visibility = View.GONE
			gradeBox.visibility = View.GONE
			modeGroup.check(R.id.modeBtn1)
		} else {
			speedBox.visibility = View.VISIBLE
			gradeBox.visibility = View.VISIBLE
			modeGroup.check(R.id.modeBtn2)
		}

		// 应用初始手型索引
		handleSelect.element = handleIndex
		val handleGroup = root.findViewById<RadioGroup>(R.id.handle)
		// Indexes other than 0, 1 or 2 stay in the ref but leave the group's check unchanged.
		when (handleSelect.element) {
			0 -> handleGroup.check(R.id.handle1)
			1 -> handleGroup.check(R.id.handle2)
			2 -> handleGroup.check(R.id.handle3)
			else -> {}
		}

		// 应用初始速度
		speed.element = try {
			// "120BPM" parses to 120, and any non-numeric text falls back to 60.
			defaultSpeed.replace("BPM", "").toInt()
		} catch (e: Exception) {
			60
		}
		// Zero or negative speeds stay in the ref but leave the label unchanged.
		if (speed.element > 0) {
			speedText.text = speed.element.toString()
		}
	}
}
