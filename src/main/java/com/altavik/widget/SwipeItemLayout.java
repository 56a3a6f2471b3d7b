/*
 * Lays a row's first child across the full width and the other children side by side past its
 * right edge, then reveals them by scrolling the row's content left by up to their total width. A
 * Scroller animates open and close through computeScroll. During a drag, dragBy moves the scroll
 * directly, and at the end settle chooses open or closed. The nested touch listener decides when a
 * RecyclerView gesture is a horizontal swipe, feeds the drag to the touched row and remembers the
 * one row left open.
 */
package com.altavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row with hidden action buttons: the first child is the row's content, the other children
 * sit to its right and are revealed by swiping the row to the left. Rows of a RecyclerView get
 * the swipe through {@link OnSwipeItemTouchListener}; it keeps at most one row open, and a touch
 * elsewhere closes it.
 */
public class SwipeItemLayout extends ViewGroup {

    private final Scroller mScroller;
    /**
     * Sum of the menu children's widths, recomputed on each measure; it is the largest scroll
     * offset, which means fully open.
     */
    private int mMenuWidth;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            // The content child is forced to the row's full width, and its height sets the row
            // height.
            measureChild(main, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = main.getMeasuredHeight();
        }
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Menu children take their natural width and exactly the content's height, so the
            // buttons line up with the row.
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit left to right from x = 0, so the menus start at the row's right edge
            // and stay out of view until scrollX grows.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    public boolean isOpen() {
        // Any positive offset counts, so a half-dragged row also reports open.
        return getScrollX() > 0;
    }

    public void open() {
        // Animates from the current offset to mMenuWidth; the Scroller only computes the values,
        // and computeScroll applies them.
        mScroller.startScroll(getScrollX(), 0, mMenuWidth - getScrollX(), 0);
        invalidate();
    }

    public void close() {
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    void dragBy(int dx) {
        // Stops any running open or close animation so it does not fight the finger.
        mScroller.forceFinished(true);
        // Keeps the offset within 0..mMenuWidth: with a 200 px menu at 190, a further 30 px stops
        // at 200.
        int x = Math.max(0, Math.min(mMenuWidth, getScrollX() + dx));
        scrollTo(x, 0);
    }

    /** Settles open or closed, whichever is nearer; true when it opens. */
    boolean settle() {
        // Past half the menu width the row opens: with a 200 px menu, an offset of 120 opens and
        // 100 closes.
        if (getScrollX() > mMenuWidth / 2) {
            open();
            return true;
        }
        close();
        return false;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Each frame while the animation runs asks for another, until the Scroller reaches its
            // end.
            postInvalidateOnAnimation();
        }
    }

    /** Gives SwipeItemLayout rows of a RecyclerView their horizontal swipe. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private SwipeItemLayout mTouched;
        /**
         * The row the last drag left open, or null; a down anywhere else closes it.
         */
        private SwipeItemLayout mOpened;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * Searches the row depth first for the first SwipeItemLayout, so the swipe layout may be
         * nested inside the item view.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouched = row == null ? null : findSwipeItem(row);
                    if (mOpened != null && mOpened != mTouched) {
                        // A touch outside the open row closes it and is not passed on.
                        mOpened.close();
                        mOpened = null;
                        // Intercepting sends the rest of this gesture to onTouchEvent, where
                        // mDragging stays false, so the list items get neither a tap nor a swipe
                        // from it.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // A swipe starts only on a swipe row, once horizontal travel passes the touch
                    // slop and is larger than vertical travel; vertical drags are left to the
                    // list's own scrolling.
                    if (mTouched != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        // Asks the views above the RecyclerView not to take the gesture over while
                        // the row is dragged.
                        rv.requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!mDragging || mTouched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left makes mLastX minus x positive, which raises scrollX
                    // and reveals the menu; mLastX starts at the down point, so the first move
                    // also covers the slop distance.
                    mTouched.dragBy((int) (mLastX - e.getX()));
                    mLastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a row that settles open is remembered; a row that settles closed clears
                    // mOpened.
                    mOpened = mTouched.settle() ? mTouched : null;
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
