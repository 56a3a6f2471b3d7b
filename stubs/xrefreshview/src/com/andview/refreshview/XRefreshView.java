// Stand-in for XRefreshView (com.andview, pull-to-refresh / load-more container): written from the app's calls; not the vendor's code.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps one content child (a list, grid or RecyclerView, or a layout holding just one). Pulling down at the content's top slides a
 * header in and refreshes; pulling up at its bottom (or, with auto load-more, scrolling to its end)
 * slides a footer in and loads more.
 */
public class XRefreshView extends FrameLayout {
    private final LinearLayout header;
    private final LinearLayout footer;
    private final ProgressBar headerProgress;
    private final ProgressBar footerProgress;
    private final TextView headerText;
    private final TextView footerText;
    private final int barHeight;
    private final int touchSlop;

    private View content;
    private XRefreshViewListener listener;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean autoRefresh;
    private boolean autoRefreshDone;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loading;
    private int drag; // 1 pulling the header down, -1 pulling the footer up
    private float startY;
    private int offset;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (autoLoadMore && canLoad() && !loadComplete && content.isShown()
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context);
        headerProgress = (ProgressBar) header.getChildAt(0);
        headerText = (TextView) header.getChildAt(1);
        footer = bar(context);
        footerProgress = (ProgressBar) footer.getChildAt(0);
        footerText = (TextView) footer.getChildAt(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        while (content instanceof LinearLayout && ((LinearLayout) content).getChildCount() == 1) {
            content = ((LinearLayout) content).getChildAt(0);
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        setOffset(0);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** Refreshes once by itself as soon as the view is on screen. */
    public void setAutoRefresh(boolean auto) {
        autoRefresh = auto;
        if (isAttachedToWindow()) scheduleAutoRefresh();
    }

    public void startRefresh() {
        if (refreshing || loading || content == null) return;
        refresh(false);
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        boolean was = refreshing;
        refreshing = false;
        headerProgress.setVisibility(GONE);
        if (was) headerText.setText(success ? "刷新成功" : "刷新失败");
        if (offset > 0) animateTo(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerProgress.setVisibility(GONE);
        if (offset < 0) animateTo(0);
    }

    /** true: there is nothing more to load, so load-more stops until this is set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete && loading) stopLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            drag = 0;
        } else if (action == MotionEvent.ACTION_MOVE && drag == 0) {
            detect(e.getY());
        }
        return drag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            drag = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (drag == 0) detect(e.getY());
            int pulled = (int) ((e.getY() - startY) / 2);
            if (drag == 1) {
                setOffset(Math.max(0, pulled));
                headerText.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
            } else if (drag == -1) {
                setOffset(Math.min(0, pulled));
                footerText.setText(loadComplete ? "没有更多数据了" : offset <= -barHeight ? "释放加载更多" : "上拉加载更多");
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (drag == 1 && offset >= barHeight) refresh(true);
            else if (drag == -1 && offset <= -barHeight && !loadComplete) loadMore();
            else if (drag != 0) animateTo(0);
            drag = 0;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
        scheduleAutoRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void scheduleAutoRefresh() {
        if (!autoRefresh || autoRefreshDone) return;
        autoRefreshDone = true;
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void detect(float y) {
        if (content == null || listener == null || refreshing || loading) return;
        float dy = y - startY;
        if (dy > touchSlop && !content.canScrollVertically(-1)) drag = 1;
        else if (dy < -touchSlop && pullLoadEnable && !content.canScrollVertically(1)) drag = -1;
        if (drag != 0) {
            startY = y;
            if (animator != null) animator.cancel();
        }
    }

    private boolean canLoad() {
        return pullLoadEnable && listener != null && content != null && !refreshing && !loading;
    }

    private void refresh(boolean pulled) {
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        headerText.setText("正在刷新...");
        animateTo(barHeight);
        if (listener != null) listener.onRefresh(pulled);
    }

    private void loadMore() {
        if (!canLoad()) return;
        loading = true;
        footerProgress.setVisibility(VISIBLE);
        footerText.setText("正在加载...");
        animateTo(-barHeight);
        listener.onLoadMore(false);
    }

    /** Positive: content pushed down under the header; negative: pushed up over the footer. */
    private void setOffset(int o) {
        offset = o;
        if (content != null) content.setTranslationY(o);
        header.setTranslationY(o - barHeight);
        footer.setTranslationY(barHeight + o);
    }

    private void animateTo(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Integer) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    private static LinearLayout bar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        bar.addView(progress);
        TextView text = new TextView(context);
        text.setTextColor(0xFF888888);
        text.setPadding(20, 0, 20, 0);
        bar.addView(text);
        return bar;
    }
}
