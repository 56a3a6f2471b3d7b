/*
 * A row whose second child is a menu revealed by swiping horizontally. The first child fills the
 * row, and the second is laid out just past the right edge. A drag scrolls the row by the finger
 * distance, up to the menu's width. On release, a Scroller animates it open or closed depending on
 * whether the drag passed half the menu width, and computeScroll applies each step. mMenuShowed
 * holds the open state. Touch handling reads getChildAt(1), so two children are needed, and the
 * first child's params must be MarginLayoutParams.
 */
package com.altavik.qupu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller

class SwipeSubMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Set once horizontal movement exceeds the touch slop; on release it decides between snapping
     * and simply closing an open menu.
     */
    private var mSwiping = false
    private var mDownX = 0f
    private val mTouchSlop: Int
    private var mMenuShowed = false
    private var mScroller: Scroller

    override fun computeScroll() {
        // 判断Scroller是否执行完毕：
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            // 通知View重绘-invalidate()->onDraw()->computeScroll()
            postInvalidate()
        }
    }

    private fun smoothScrollTo(destX: Int, destY: Int) {
        // 缓慢滚动到指定位置
        val scrollX: Int = scrollX
        // The delta is relative to the current scroll: from scrollX 120 to 0 gives -120 over
        // 1000ms.
        val delta = destX - scrollX
        // 1000毫秒内滑向destX，效果就是慢慢滑动
        mScroller.startScroll(scrollX, 0, delta, 0, 1000)
        invalidate()
    }

    /**
     * Returning true for every event, DOWN included, keeps the whole gesture in this view.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                var dx = ev.x - mDownX
                if (Math.abs(dx) > mTouchSlop) {
                    mSwiping = true
                    // Dragging right while open gives scrollX = menuWidth - dx; with width 200 and
                    // dx 50, scrollX is 150.
                    if (dx > 0 && mMenuShowed) {
                        if (Math.abs(dx) <= getChildAt(1).measuredWidth) {
                            scrollTo((getChildAt(1).measuredWidth - dx).toInt(), 0)
                            return true
                        }
                    }
                    // Dragging left while closed gives scrollX = -dx, so dx -80 gives 80; past the
                    // menu width the last scroll stays.
                    if (dx < 0 && !mMenuShowed) {
                        if (Math.abs(dx) <= getChildAt(1).measuredWidth) {
                            scrollTo((0 - dx).toInt(), 0)
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                if (mSwiping) {
                    val dx = ev.x - mDownX
                    mSwiping = false
                    if (dx > 0 && mMenuShowed) {
                        // Half is integer division: width 200 needs 100px. A 120px right drag
                        // closes the menu; a 60px drag reopens it.
                        if (Math.abs(dx) >= getChildAt(1).measuredWidth / 2) {
                            smoothScrollTo(0, 0)
                            mMenuShowed = false
                        } else {
                            smoothScrollTo(getChildAt(1).measuredWidth, 0)
                            mMenuShowed = true
                        }
                    }
                    if (dx < 0 && !mMenuShowed) {
                        if (Math.abs(dx) >= getChildAt(1).measuredWidth / 2) {
                            smoothScrollTo(getChildAt(1).measuredWidth, 0)
                            mMenuShowed = true
                        } else {
                            closeMenu()
                        }
                    }
                } else {
                    // A tap without a swipe closes an open menu.
                    if (mMenuShowed) {
                        closeMenu()
                    }
                }
            }
        }
        return true
    }

    private fun closeMenu() {
        smoothScrollTo(0, 0)
        mMenuShowed = false
    }

    /**
     * onMeasure casts the first child's params to MarginLayoutParams, so inflated children must
     * get this type.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec) // 测量子View的宽和高
        // 宽度取测量规格给定的大小
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val childView = getChildAt(0)
        // Height is the first child's measured height plus its vertical margins, for example 48 +
        // 8 + 8 = 64, while width is taken from the spec as given.
        val height =
            (childView.layoutParams as MarginLayoutParams).topMargin + (childView.layoutParams as MarginLayoutParams).bottomMargin + getChildAt(
                0
            ).measuredHeight
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cCount = childCount

        for (i in 0 until cCount) {
            val childView = getChildAt(i)
            if (i == 0) {
                // The first child is stretched to the full row, ignoring its margins.
                childView.layout(0, 0, r - l, b - t)
            } else if (i == 1) {
                // Placed from the right edge onward, outside the visible area until scrolled in.
                childView.layout(r - l, 0, r - l + childView.measuredWidth, b - t)
            }
        }
    }

    init {
        val configuration = ViewConfiguration.get(context)
        // The distance a finger must move before a MOVE counts as a swipe.
        mTouchSlop = configuration.scaledTouchSlop
        mScroller = Scroller(context)
    }
}
