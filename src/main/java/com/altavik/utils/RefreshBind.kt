/*
 * Adds drag-to-pull behaviour to a scrollable view by moving it into a new FrameLayout at the same
 * slot in its parent. The wrapper takes a vertical drag only once the view can't scroll further
 * that way. It then moves the view at 30% of the finger distance and animates it back on release.
 * The refresh variant also adds a label that follows the drag, changes its hint past 80dp and
 * calls the callback on a long enough release.
 */
package com.altavik.utils

import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class RefreshBind {
    /**
     * The default -48dp offset keeps the 64dp-tall label mostly above the wrapper's top edge until
     * the view is pulled.
     */
    fun bind(view: View, toRefresh: () -> Unit) { bind(view, toRefresh, -48) }
    fun bind(view: View, toRefresh: () -> Unit, textY: Int) {
        val ctx = view.context
        // The pull threshold is in pixels and rounded, so at density 2.0, 80*2+0.5 = 160.5 becomes
        // 160.
        val dp80 = (80 * ctx.resources.displayMetrics.density + 0.5f).toInt()
        val text = TextView(ctx).apply {
            text = "下拉刷新"
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            gravity = Gravity.CENTER
            setTextColor(Color.GRAY)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (64 * ctx.resources.displayMetrics.density + 0.5f).toInt()
            )
            // textY is in dp, so -48 at density 2.0 gives -95.5px.
            y = textY * ctx.resources.displayMetrics.density + 0.5f
        }
        val tipWillRefresh: () -> Unit = { text.text = "松开刷新" }
        val tipSlideMore: () -> Unit = { text.text = "下拉刷新" }
        val box = object : FrameLayout(ctx) {

            // Whichever handler sees ACTION_DOWN stores its y here. After interception,
            // onTouchEvent measures from that point.
            var lastY = 0f
            // These rest positions are captured when the wrapper is built, and the release
            // animations return to them.
            val oldRy = view.y
            val oldTextY = text.y

            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                val y = ev.y
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> lastY = y
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                        // A move of more than 10px upward while the view is at its bottom, or
                        // downward while it is at its top, takes the gesture away from the view.
                        // Any other move leaves it scrolling normally.
                        if (y - lastY < -10 && !view.canScrollVertically(1)) {
                            return true
                        } else if (y - lastY > 10 && !view.canScrollVertically(-1)) {
                            return true
                        }
                    }
                }
                return false
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                val y = event.y
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> lastY = y
                    MotionEvent.ACTION_UP -> {
                        ObjectAnimator.ofFloat(view, "TranslationY", view.y, oldRy).setDuration(300).start()
                        ObjectAnimator.ofFloat(text, "TranslationY", text.y, oldTextY)
                            .setDuration(300).start()
                        // Refresh fires only for a downward pull beyond dp80. Shorter or upward
                        // pulls just spring back.
                        if (view.y - oldRy > dp80) {
                            toRefresh()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // This is a damped offset from the DOWN point. For example, a 600px drag
                        // gives 180px, which passes the 160px threshold at density 2.0 and shows
                        // the release hint.
                        val ry = (y - lastY) * 0.3f
                        view.y = ry
                        text.y = oldTextY + ry
                        val willTo = if (ry > dp80) tipWillRefresh else tipSlideMore
                        willTo()
                    }
                }
                // Every event is consumed here, and performClick runs on each one.
                performClick()
                return true
            }
        }
        (view.parent as ViewGroup).also {
            // The parent cast requires the view to already sit in a ViewGroup. Reusing its index
            // keeps sibling order unchanged.
            val index = it.indexOfChild(view)
            it.removeView(view)
            box.addView(view)
            // The wrapper carries the background while the view turns transparent, so the
            // background stays still as the view slides.
            box.background = view.background
            view.setBackgroundColor(Color.TRANSPARENT)
            box.addView(text)
            it.addView(box, index)
        }
    }
    /**
     * This variant does the same wrapping and dragging without a label or callback, so the view
     * only springs back to where it started.
     */
    fun bind(view: View) {
        val ctx = view.context
        val box = object : FrameLayout(ctx) {

            var lastY = 0f
            val oldRy = view.y

            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                val y = ev.y
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> lastY = y
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                        if (y - lastY < -10 && !view.canScrollVertically(1)) {
                            return true
                        } else if (y - lastY > 10 && !view.canScrollVertically(-1)) {
                            return true
                        }
                    }
                }
                return false
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                val y = event.y
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> lastY = y
                    MotionEvent.ACTION_UP -> {
                        ObjectAnimator
                            .ofFloat(view, "TranslationY", view.y, oldRy)
                            .setDuration(300).start()
                    }
                    MotionEvent.ACTION_MOVE -> view.y = (y - lastY) * 0.3f
                }
                performClick()
                return true
            }
        }
        (view.parent as ViewGroup).also {
            val index = it.indexOfChild(view)
            it.removeView(view)
            box.addView(view)
            box.background = view.background
            view.setBackgroundColor(Color.TRANSPARENT)
            it.addView(box, index)
        }
    }
}
