/*
 * Click listener that runs the supplied hide callback on every click.
 */
package com.altavik.mine.homework

import android.view.View

class CloseClick(private val hide: () -> Unit) : View.OnClickListener {
	override fun onClick(v: View) {
		hide()
	}
}
