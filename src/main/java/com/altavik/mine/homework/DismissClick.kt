/*
 * Click listener that dismisses the given TimeSelectPopuWin on every click.
 */
package com.altavik.mine.homework

import android.view.View
import com.widget.TimeSelectPopuWin

internal class DismissClick(
	private val popupWin: TimeSelectPopuWin
) : View.OnClickListener {
	override fun onClick(v: View) {
		popupWin.dismiss()
	}
}
