/*
 * Lays the adapter's rows out left to right and moves them with its own horizontal offset instead
 * of View scrolling. A data change only sets mDataChanged. The next onMeasure or onLayout then
 * rebuilds every row from the adapter and measures each at its natural width, and onLayout places
 * the rows one after another, starting at the left padding minus mScrollX. Drags and flings go
 * through a GestureDetector to scrollToX, which clamps the offset to 0..mMaxScrollX and shifts the
 * placed rows; computeScroll advances a fling one frame at a time. The detector is fed from both
 * onInterceptTouchEvent and onTouchEvent.
 */
package com.altavik.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * List that lays its adapter's rows out side by side and scrolls sideways (drag and fling).
 * Tapping a row calls the OnItemClickListener. All rows are created (no recycling), which suits
 * the short lists it shows.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * How far the rows are shifted left, in pixels; scrollToX and onLayout keep it within
     * 0..mMaxScrollX.
     */
    private int mScrollX;
    /**
     * Content width plus horizontal padding minus view width, never below 0; only set in onLayout,
     * so before the first layout it is 0 and drags do nothing.
     */
    private int mMaxScrollX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Starts true so the first measure pass creates the rows.
     */
    private boolean mDataChanged = true;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, an invalidated data set also returns the strip to its start.
            mScrollX = 0;
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a touch catches the strip; returning true lets the
                // detector report the rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the rows left.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward fling (positive velocity) must lower the
                // offset; the scroller's bounds keep the end point within 0..mMaxScrollX.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Child index equals adapter position because every row is created in adapter
                // order, so i serves as both the position and the id lookup.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // getLeft() plus mScrollX is the row's unshifted offset, so the row lands at the
            // view's left edge; e.g. left padding 10 and 200 px of rows before it give a target of
            // 210, after which the row's left is 0, unless mMaxScrollX clamps it.
            scrollToX(getChildAt(position).getLeft() + mScrollX);
        }
    }

    private void rebuildChildren() {
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so each rebuild creates fresh rows; a row without layout
            // params gets its natural width and the full height.
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // preventRequestLayout true keeps this from asking for another layout while measure or
            // layout is already running.
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            rebuildChildren();
            mDataChanged = false;
        }
        int height = 0;
        // An exact height caps each row at the inner height; any other mode lets rows pick their
        // own height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified so each row takes its natural width; onLayout sums these widths
            // into the scrollable content.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // Width always takes the spec size. Height is the tallest row plus padding, resolved
        // against the spec: a 100 px row with 8+8 padding asks for 116, but an AT_MOST 90 spec
        // yields 90.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Data may change after the last measure; the rows rebuilt here have no sizes yet, so they
        // are measured against the current bounds before being placed.
        if (mDataChanged) {
            rebuildChildren();
            mDataChanged = false;
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // E.g. three 150 px rows, no padding and a 300 px wide view give 450 - 300 = 150 px of
        // scroll.
        mMaxScrollX = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - (r - l));
        // Re-clamps the offset in case the content shrank.
        mScrollX = Math.max(0, Math.min(mScrollX, mMaxScrollX));
        int left = getPaddingLeft() - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private void scrollToX(int x) {
        int target = Math.max(0, Math.min(x, mMaxScrollX));
        // Positive dx moves rows right. Existing rows are offset instead of relaid out: going from
        // 40 to 100 gives dx = -60, which shifts every row 60 px left.
        int dx = mScrollX - target;
        if (dx != 0) {
            mScrollX = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // True each frame while a fling runs; posting the next frame keeps it going until the
        // scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taken over once the finger moves, so rows can still be tapped.
        mGesture.onTouchEvent(ev);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Asks scrolling parents not to take the drag, for touches that no row consumed.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
