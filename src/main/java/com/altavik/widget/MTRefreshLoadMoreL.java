/*
 * Stacks a header tip, a RecyclerView and a footer tip vertically, and adds two gestures to the
 * list. For pull-to-refresh, onInterceptTouchEvent takes a downward drag once the list is at its
 * top, then onTouchEvent grows the header with the finger and starts a refresh on release.
 * Load-more is started by the RecyclerView's scroll listener when the list reaches its bottom.
 * mRefreshing and mLoadingMore block both gestures until the caller calls
 * setPullLoadMoreCompleted.
 */
package com.altavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-down refresh and load-more at the bottom. Pulling the list down from its
 * top past a threshold and releasing calls {@link PullLoadMoreListener#onRefresh()}; scrolling to
 * the last item calls {@link PullLoadMoreListener#onLoadMore()}. Either one stays in progress
 * (no second call) until {@link #setPullLoadMoreCompleted()}.
 */
public class MTRefreshLoadMoreL extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView mRecyclerView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /**
     * Header height needed to refresh. At density 3 it is 180 px, so the finger must travel 360
     * px, because the header grows at half speed.
     */
    private final int mRefreshDistance;
    private PullLoadMoreListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPushRefreshEnable = true;
    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;
    private boolean mDragging = false;
    private float mDownY;

    public MTRefreshLoadMoreL(Context context) {
        this(context, null);
    }

    public MTRefreshLoadMoreL(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * density);

        mHeader = tipView(context, density);
        // Height 0 hides the header until setHeaderHeight resizes it during a pull.
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 gives the list whatever space the header and footer leave.
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mFooter = tipView(context, density);
        mFooter.setText("正在加载...");
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is a scroll towards the end, and canScrollVertically(1) is false once the
                // last item is reached. A list too short to scroll never reports dy > 0, so it
                // never loads more.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private static TextView tipView(Context context, float density) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(0xff999999);
        return tv;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Replaces any layout manager, such as one set by setGridLayout, with a vertical linear one
     * like the constructor's.
     */
    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    public void setGridLayout(int spanCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Read by onInterceptTouchEvent, so a change takes effect at the next touch.
     */
    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    /**
     * Read only by loadMore; it does not hide a footer that is already shown.
     */
    public void setPushRefreshEnable(boolean enable) {
        mPushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mListener = listener;
    }

    /** Ends a refresh or load-more in progress and hides its tip. */
    public void setPullLoadMoreCompleted() {
        mRefreshing = false;
        mLoadingMore = false;
        setHeaderHeight(0);
        mFooter.setVisibility(GONE);
    }

    private void loadMore() {
        // Without a listener nothing starts and the flags stay false, so later scrolls can still
        // trigger a load.
        if (!mPushRefreshEnable || mRefreshing || mLoadingMore || mListener == null) {
            return;
        }
        mLoadingMore = true;
        mFooter.setVisibility(VISIBLE);
        mListener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Clamped because a move above the touch-down point gives a negative height.
        lp.height = Math.max(height, 0);
        mHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While either job runs, touches go straight to the list, so a second refresh cannot
        // start.
        if (!mPullRefreshEnable || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop, with the list already at its top, is
                // taken. With a 24 px slop, a 30 px pull is taken and shows a 15 px header,
                // because mDownY stays the original touch point.
                if (ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1)) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // Touches not claimed as a pull fall back to the LinearLayout's own handling.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The header follows the finger at half speed.
                int height = (int) ((ev.getY() - mDownY) / 2);
                setHeaderHeight(height);
                mHeader.setText(height >= mRefreshDistance ? "释放立即刷新" : "下拉刷新");
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                int height = (int) ((ev.getY() - mDownY) / 2);
                // Only a finger lift past the threshold with a listener set refreshes; a cancel or
                // a short pull collapses the header.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && height >= mRefreshDistance && mListener != null) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    // Parks the header at the threshold height while the refresh runs.
                    setHeaderHeight(mRefreshDistance);
                    mListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            default:
                // Any other action is consumed while a pull is in progress.
                return true;
        }
    }
}
