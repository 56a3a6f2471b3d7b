/*
 * Records hand choice index 2 in the shared handleSelect ref on each click.
 */
package com.altavik.mine.homework

import android.view.View
import kotlin.jvm.internal.Ref

internal class HandleThirdClick(
	private val handleSelect: Ref.IntRef
) : View.OnClickListener {
	override fun onClick(v: View?) {
		handleSelect.element = 2
	}
}
