/*
 * Shows an inflated layout in a full-screen PopupWindow and animates it in and out. A black dim
 * view is inserted behind the layout's children, so the content the code animates is child 1. Each
 * public method first shows the window while it is invisible so the content gets laid out. It then
 * reads the measured bounds in a post callback, builds show and hide animator sets, and dismisses
 * the window. It hands the caller the inflated group with a showPop lambda, which must be called
 * to display the popup, and a hidePop lambda, which reverses the animation and dismisses after a
 * delay.
 */
package com.altavik.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * Holds no state; every call builds its own window, animators and handler.
 */
class PopWindow {

    /**
     * Builds animations that morph lowerView into upperView's content and back, and passes them to
     * next once both views are laid out. Expects child 0 of upperView to be the dim view and child
     * 1 the content.
     */
    private fun animPop(
        lowerView: View,
        upperView: ViewGroup,
        animDuration: Long,
        next: (showAnim: () -> Unit, hideAnim: () -> Unit) -> Unit
    ) {
        val window = upperView.getChildAt(0)
        val content = upperView.getChildAt(1)
        // Bound to the calling thread's looper; it hides upperView once the hide animation has
        // run.
        val handler = Handler()
        // Pivots at the top-left corner make scaling grow from the same corner that the x/y
        // translations line up, so the edges meet exactly.
        lowerView.pivotX = 0f
        lowerView.pivotY = 0f
        content.pivotX = 0f
        content.pivotY = 0f

        // The nested posts wait for both views to have sizes; if content were still 0 wide,
        // lowerViewWidth / contentWidth would be infinite.
        lowerView.post {
            // Kept hidden while measuring, so nothing flashes before showAnim runs.
            upperView.visibility = View.INVISIBLE
            content.post {
                // Showing runs 1.5 times longer than hiding, e.g. 300 ms in gives 450 ms for show
                // and 300 ms for hide.
                val duration = animDuration * 3 / 2
                val lowerViewX = lowerView.x
                val lowerViewY = lowerView.y
                val lowerViewWidth = lowerView.width.toFloat()
                val lowerViewHeight = lowerView.height.toFloat()

                val contentX = content.x
                val contentY = content.y
                val contentWidth = content.width
                val contentHeight = content.height

                // Example: lowerView at (40,100) sized 200x50 and content at (0,300) sized 400x200
                // give tx1 = -40, ty1 = 200, sx1 = 2 and sy1 = 4. lowerView then grows over the
                // content's bounds while fading out.
                val tx1 = contentX - lowerViewX
                val transAnimX1 = ObjectAnimator.ofFloat(lowerView, "translationX", 0f, tx1)
                val ty1 = contentY - lowerViewY
                val transAnimY1 = ObjectAnimator.ofFloat(lowerView, "translationY", 0f, ty1)
                val sx1 = contentWidth / lowerViewWidth
                val scaleAnimX1 = ObjectAnimator.ofFloat(lowerView, "ScaleX", 1f, sx1)
                val sy1 = contentHeight / lowerViewHeight
                val scaleAnimY1 = ObjectAnimator.ofFloat(lowerView, "ScaleY", 1f, sy1)

                val alphaAnim1 = ObjectAnimator.ofFloat(lowerView, "alpha", 1f, 0F)

                // With the same numbers, content starts shifted by (40,-200) and scaled 0.5 by
                // 0.25, so it covers lowerView exactly. It then settles into its own bounds while
                // fading in.
                val tx2 = lowerViewX - contentX
                val transAnimX2 = ObjectAnimator.ofFloat(content, "translationX", tx2, 0f)
                val ty2 = lowerViewY - contentY
                val transAnimY2 = ObjectAnimator.ofFloat(content, "translationY", ty2, 0f)

                val scaleAnimX2 = ObjectAnimator.ofFloat(content, "ScaleX", lowerViewWidth / contentWidth, 1f)
                val scaleAnimY2 = ObjectAnimator.ofFloat(content, "ScaleY", lowerViewHeight / contentHeight, 1f)

                val alphaAnim2 = ObjectAnimator.ofFloat(content, "alpha", 0F, 1f)

                // The dim view fades to 0.2, not fully black.
                val windowAlphaAnim = ObjectAnimator.ofFloat(window, "alpha", 0F, 0.2f)

                val set1 = AnimatorSet()
                set1.play(transAnimX1).with(transAnimY1).with(scaleAnimX1).with(scaleAnimY1).with(alphaAnim1)
                    .with(transAnimX2).with(transAnimY2).with(scaleAnimX2).with(scaleAnimY2).with(alphaAnim2)
                    .with(windowAlphaAnim)
                set1.duration = duration
                set1.interpolator = AccelerateDecelerateInterpolator()
                val showAnim: () -> Unit = {
                    upperView.visibility = View.VISIBLE
                    set1.start()
                }
                // set2 plays set1 in reverse, restoring lowerView and shrinking content back onto
                // it.
                val transAnimX3 = ObjectAnimator.ofFloat(lowerView, "translationX", tx1, 0f)
                val transAnimY3 = ObjectAnimator.ofFloat(lowerView, "translationY", ty1, 0f)
                val scaleAnimX3 = ObjectAnimator.ofFloat(lowerView, "ScaleX", sx1, 1f)
                val scaleAnimY3 = ObjectAnimator.ofFloat(lowerView, "ScaleY", sy1, 1f)

                val alphaAnim3 = ObjectAnimator.ofFloat(lowerView, "alpha", 0F, 1f)

                val transAnimX4 = ObjectAnimator.ofFloat(content, "translationX", 0F, tx2)
                val transAnimY4 = ObjectAnimator.ofFloat(content, "translationY", 0F, ty2)

                val scaleAnimX4 = ObjectAnimator.ofFloat(content, "ScaleX", 1f, lowerViewWidth / contentWidth)
                val scaleAnimY4 = ObjectAnimator.ofFloat(content, "ScaleY", 1f, lowerViewHeight / contentHeight)

                val alphaAnim4 = ObjectAnimator.ofFloat(content, "alpha", 1f, 0F)

                val windowAlphaAnim2 = ObjectAnimator.ofFloat(window, "alpha", 0.2F, 0.0F)

                val set2 = AnimatorSet()
                set2.play(transAnimX3).with(transAnimY3).with(scaleAnimX3).with(scaleAnimY3).with(alphaAnim3)
                    .with(transAnimX4).with(transAnimY4).with(scaleAnimX4).with(scaleAnimY4).with(alphaAnim4)
                    .with(windowAlphaAnim2)

                set2.duration = animDuration
                set2.interpolator = DecelerateInterpolator()

                // upperView is hidden only after animDuration, so the reverse animation stays
                // visible while it plays.
                val hideAnim: () -> Unit = {
                    handler.postDelayed({
                        upperView.visibility = View.INVISIBLE
                    }, animDuration)
                    set2.start()
                }
                //make content not click
                content.setOnClickListener {}
                // Nothing animates until the caller invokes the lambdas it receives here.
                next(showAnim, hideAnim)
            }
        }
    }

    /**
     * Morphs view into the popup content. The 300 ms passed to animPop matches the dismiss delay
     * in hidePop, so the window closes as the hide animation ends.
     */
    fun pop(
        view: View,
        layout: Int,
        next: (
            content: View,
            showPop: () -> Unit,
            hidePop: () -> Unit
        ) -> Unit
    ) {
        view.post {
            val ctx = view.context
            val handler = Handler()
            // The layout root must be a ViewGroup or this cast throws.
            val group = View.inflate(ctx, layout, null) as ViewGroup
            val popWindow = PopupWindow(group, MATCH_PARENT, MATCH_PARENT).apply {
                isOutsideTouchable = true
                isFocusable = true
            }
            val window = View(ctx)
            window.setBackgroundColor(Color.BLACK)
            // Inserting at index 0 keeps the dim view behind the layout and shifts the layout's
            // first child to index 1.
            group.addView(window, 0, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            group.visibility = View.INVISIBLE
            // Shown only so the content gets laid out; group is invisible at this point.
            popWindow.showAtLocation(view.rootView, Gravity.TOP, 0, 0)
            animPop(view, group, 300) { showAnim, hideAnim ->
                if (popWindow.isShowing) {
                    // Dismissed after measuring; showPop shows it again later.
                    popWindow.dismiss()
                }
                val showPop: () -> Unit = {
                    popWindow.showAtLocation(view.rootView, Gravity.TOP, 0, 0)
                    showAnim()
                }
                val hidePop: () -> Unit = {
                    hideAnim()
                    handler.postDelayed({
                        // Guarded because the window may already be gone, for example after an
                        // outside touch or a second hidePop.
                        if (popWindow.isShowing) popWindow.dismiss()
                    }, 300L)
                }
                // A tap on the dimmed area closes the popup; content's empty click listener keeps
                // taps on it from reaching here.
                window.setOnClickListener { hidePop() }
                next(group, showPop, hidePop)
            }
        }
    }

    /**
     * Slides the content up from below the screen instead of morphing from view, using the same
     * measure, dismiss and hand-off sequence.
     */
    fun popFromBottom(
        view: View,
        layout: Int,
        next: (content: View, showPop: () -> Unit, hidePop: () -> Unit) -> Unit
    ) {
        view.post {
            val ctx = view.context
            val duration = 300L
            val handler = Handler()
            val group = View.inflate(ctx, layout, null) as ViewGroup
            val popWindow = PopupWindow(group, MATCH_PARENT, MATCH_PARENT).apply {
                isOutsideTouchable = true
                isFocusable = true
            }
            val window = View(ctx)
            window.setBackgroundColor(Color.BLACK)
            group.addView(window, 0, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            group.visibility = View.INVISIBLE
            popWindow.showAtLocation(view.rootView, Gravity.TOP, 0, 0)
            val content = group.getChildAt(1)

            content.post {
                // Translating by height plus bottom pushes the content fully off the bottom. For
                // example, with top 600 and height 400 (bottom 1000), h = 1400 and the top edge
                // moves to 2000.
                val h = content.height.toFloat() + content.bottom

                val a1 = ObjectAnimator.ofFloat(content, "translationY", h, 0f)
                val a2 = ObjectAnimator.ofFloat(window, "alpha", 0f, 0.3f)
                val set1 = AnimatorSet()
                set1.play(a1).with(a2)
                set1.duration = duration * 3 / 2
                set1.interpolator = DecelerateInterpolator()
                // The group is made visible only after the window is showing; the first animation
                // frame then places the content off-screen at h.
                val showPop: () -> Unit = {
                    group.visibility = View.INVISIBLE
                    popWindow.showAtLocation(view.rootView, Gravity.TOP, 0, 0)
                    group.visibility = View.VISIBLE
                    set1.start()
                }
                val a3 = ObjectAnimator.ofFloat(content, "translationY", 0f, h)
                val a4 = ObjectAnimator.ofFloat(window, "alpha", 0.3f, 0f)
                val set2 = AnimatorSet()
                set2.play(a3).with(a4)
                set2.duration = duration
                set2.interpolator = AccelerateInterpolator()

                // Dismisses after the same 300 ms that set2 runs.
                val hidePop: () -> Unit = {
                    set2.start()
                    handler.postDelayed({
                        if (popWindow.isShowing) popWindow.dismiss()
                    }, duration)
                }
                window.setOnClickListener { hidePop() }
                // Dismissing waits until after measurement, because reading the content's size
                // needed the window shown.
                if (popWindow.isShowing) {
                    popWindow.dismiss()
                }
                next(group, showPop, hidePop)
            }
        }
    }

}
