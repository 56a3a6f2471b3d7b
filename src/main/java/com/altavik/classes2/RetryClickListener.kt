package com.altavik.classes2

import android.view.View
import com.altavik.utils.ListBuilder
import kotlin.jvm.internal.Ref

/**
 * Hides the empty placeholder first, then refreshes; throws if the controller was never set.
 */
class RetryClickListener(private val hideNothing: ()->Unit, private val controller: Ref.ObjectRef<ListBuilder.LbController?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        hideNothing()
        (controller.element ?: throw UninitializedPropertyAccessException("controller")).refresh()
    }
}
