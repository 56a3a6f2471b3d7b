/*
 * Function object whose invoke has no effect.
 */
package com.altavik.mine.homework

internal object SelectMusicShowCate1BoxNoOp: () -> Unit
{
	override fun invoke()
	{
	
	}
}
