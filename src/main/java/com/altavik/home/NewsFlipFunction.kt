/*
 * Calls updateText with the flag, then slides one of two boxes up and out while the other moves
 * into place.
 */
package com.altavik.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils

class NewsFlipFunction(
    private val updateText: (Boolean) -> Unit,
    private val textBox: Array<LinearLayout>,
) : Function1<Boolean, Unit> {

    // Slides the visible box up and out while the other box slides in from below.
    override fun invoke(flag: Boolean) {
        updateText.invoke(flag)
        AnimatorSet().run {
            // When flag is true, textBox[0] moves from 0 to -64dp and textBox[1] from +64dp to 0.
            // When flag is false, the two boxes swap roles.
            play(
                ObjectAnimator.ofFloat(
                    textBox[if (!flag) 1 else 0],
                    "translationY",
                    0f,
                    -ConvertUtils.dp2px(64f).toFloat()
                )
            ).with(
                ObjectAnimator.ofFloat(
                    textBox[if (flag) 1 else 0],
                    "translationY",
                    ConvertUtils.dp2px(64f).toFloat(),
                    0f
                )
            )
            // The set's 500 ms duration applies to both animators, which play().with() runs
            // together.
            duration = 500L
            start()
        }
    }

}
