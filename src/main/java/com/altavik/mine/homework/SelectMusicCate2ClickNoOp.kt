/*
 * Click listener whose onClick ignores the clicked view.
 */
package com.altavik.mine.homework

import android.view.View

internal object SelectMusicCate2ClickNoOp: View.OnClickListener
{
	override fun onClick(view: View?)
	{
	
	}
}
