/*
 * Adds a pull-and-bounce gesture to an existing view by putting a FrameLayout in its place in the
 * parent and moving the view inside it. The box takes over vertical drags once the view cannot
 * scroll further that way. It moves the view by 30% of the finger distance and animates it back on
 * release. The three-argument bind also adds a hint TextView that follows the drag, and calls
 * toRefresh when the view is released past 80dp. The one-argument bind only bounces. Either way
 * the view must already have a ViewGroup parent.
 */
package com.altavik.qupu.widget

import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView

class RefreshBind {

    @JvmOverloads
    fun bind(view: View, toRefresh: () -> Unit, textY: Int = -48) {
        val ctx = view.context
        // Converts dp to px with rounding; at density 2.0 this is 160px.
        val topDragMaxY = (80 * ctx.resources.displayMetrics.density + 0.5f).toInt()
        val preHeight = (64 * ctx.resources.displayMetrics.density + 0.5f).toInt()
        val tv = TextView(ctx).apply {
            setText("下拉刷新")
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            gravity = Gravity.CENTER
            setTextColor(Color.GRAY)
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, preHeight)
            // Converted to px here; at density 2.0, -48 gives -95.5.
            y =
                textY * ctx.resources.displayMetrics.density + 0.5f
        }

        // oldRy and oldTextY are captured before reparenting and are the targets the release
        // animation returns to.
        val oldRy = view.y
        val oldTextY = tv.y
        val box = object : FrameLayout(ctx) {
            // Shared by onInterceptTouchEvent and onTouchEvent, so drag distance is measured from
            // the DOWN seen during interception.
            var lastY = 0f
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                val action = ev.action

                val y = ev.y
                return when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = y
                        false
                    }
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_UP -> {

                        // Takes the gesture only after more than 10px of movement toward an edge
                        // the view cannot scroll past. Example: with the view at its top, DOWN at
                        // 500 and MOVE at 515 give 15 > 10, so it is intercepted.
                        if ((y - lastY < -10 && !view.canScrollVertically(+1))
                            || (y - lastY > 10 && !view.canScrollVertically(-1))
                        ) {
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                val action = event.action

                val y = event.y
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Damped to 30%: a 300px finger pull moves the view 90px; upward pulls
                        // give negative offsets.
                        val dy = (y - lastY) * 0.3f
                        view.y = dy
                        tv.y = dy + oldTextY
                        // At density 2.0 the 160px threshold needs about 534px of finger travel;
                        // crossing back below it restores the first hint.
                        if (dy > topDragMaxY) {
                            tipWillRefresh()
                        } else {
                            tipSlideMore()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        val animRU =
                            ObjectAnimator.ofFloat(view, "TranslationY", view.y, oldRy)
                        animRU.duration = 300
                        animRU.start()

                        val animTV = ObjectAnimator.ofFloat(tv, "TranslationY", tv.y, oldTextY)
                        animTV.duration = 300
                        animTV.start()

                        // view.y still holds the release offset here, because the animation starts
                        // from that same value.
                        if (view.y - oldRy > topDragMaxY) {
                            toRefresh()
                        }
                    }
                }
                // Returning true for every event keeps the rest of the gesture in this box.
                performClick()
                return true
            }

            fun tipSlideMore() {
                tv.setText("下拉刷新")
            }

            fun tipWillRefresh() {
                tv.setText("松开刷新")
            }
        }

        // 用 box 替换原 view 的位置，并把 view 放进 box 中
        val parent = view.parent as ViewGroup

        // Reinserting at the same index keeps sibling order unchanged.
        val index = parent.indexOfChild(view)
        parent.removeView(view)

        box.addView(view)
        // The background moves to the box so it stays in place while the content slides; tv is
        // added after view, so it draws on top.
        box.background = view.background
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        box.addView(tv)
        parent.addView(box, index)
    }

    /**
     * Bounce-only form: same interception rule and damped drag, but no hint, threshold or
     * callback.
     */
    fun bind(view: View) {
        val ctx = view.context
        val oldRy = view.y
        val box = object : FrameLayout(ctx) {
            var lastY = 0f
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                val action = ev.action

                val y = ev.y
                return when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = y
                        false
                    }
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_UP -> {

                        if ((y - lastY < -10 && !view.canScrollVertically(+1))
                            || (y - lastY > 10 && !view.canScrollVertically(-1))
                        ) {
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                val action = event.action

                val y = event.y
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        view.y = (y - lastY) * 0.3f
                    }
                    MotionEvent.ACTION_UP -> {
                        val animRU =
                            ObjectAnimator.ofFloat(view, "TranslationY", view.y, oldRy)
                        animRU.duration = 300
                        animRU.start()
                    }
                }
                performClick()
                return true
            }
        }

        // 用 box 替换原 view 的位置，并把 view 放进 box 中
        val parent = view.parent as ViewGroup

        val index = parent.indexOfChild(view)
        parent.removeView(view)

        box.addView(view)
        box.background = view.background
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        parent.addView(box, index)
    }

}
