/*
 * Callable that unchecks the box only while its tag still equals the captured index.
 */
package com.altavik.mine.homework

import android.widget.CheckBox

internal class SelectMusicCate1Uncheck(
	private val cbSelect: CheckBox,
	private val index: Int
): () -> Unit
{
	override fun invoke()
	{
		if (cbSelect.tag == index)
		{
			cbSelect.isChecked = false
		}
	}

}
