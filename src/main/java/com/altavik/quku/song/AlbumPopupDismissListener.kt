/*
 * On popup dismissal, logs and runs the shared hide-keyboard action; a null cell throws.
 */
package com.altavik.quku.song

import com.altavik.base.util.LogUtil
import kotlin.jvm.internal.Ref

class AlbumPopupDismissListener(
    private val hideKeyboard: Ref.ObjectRef<(() -> Unit)?>
) : () -> Unit {
    override fun invoke() {
        LogUtil.error("onDismissed")
        hideKeyboard.element!!()
    }
}
