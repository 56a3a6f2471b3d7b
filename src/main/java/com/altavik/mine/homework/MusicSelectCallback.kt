/*
 * A one-argument Intent callback whose invoke does nothing, so any Intent passed to it is ignored.
 */
package com.altavik.mine.homework

import android.content.Intent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object MusicSelectCallback : Lambda<Unit>(1), Function1<Intent, Unit> {
	override fun invoke(it: Intent) {
	}
}
