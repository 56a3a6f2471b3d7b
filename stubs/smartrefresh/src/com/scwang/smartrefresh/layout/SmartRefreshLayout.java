// Stand-in for SmartRefreshLayout (com.scwang, load-more container): written from the app's calls; not the vendor's code.
package com.scwang.smartrefresh.layout;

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

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Wraps one content child. Scrolling the content to its end, or pulling up once it is there, slides a
 * footer in and calls onLoadMore until finishLoadMore; after finishLoadMoreWithNoMoreData a pull only
 * shows "no more data". (The app sets no refresh listener, so pull-down refresh is not offered.)
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private final int barHeight;
    private final int touchSlop;

    private View content;
    private OnLoadMoreListener listener;
    private boolean loading;
    private boolean noMore;
    private boolean dragging;
    private float startY;
    private int offset;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (canLoad() && !noMore && content.isShown()
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(GONE);
        footer.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setTextColor(0xFF888888);
        footerText.setPadding(20, 0, 20, 0);
        footer.addView(footerText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken as the content. The library's layout also accepts a header
        // and a footer among up to three children. In this stub, any further child stays an
        // ordinary FrameLayout child, and the footer is added above it.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        setOffset(0);
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        footerProgress.setVisibility(GONE);
        if (offset < 0) animateTo(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMore = true;
        return finishLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            detect(e.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging) detect(e.getY());
            if (dragging) {
                setOffset(Math.min(0, (int) ((e.getY() - startY) / 2)));
                footerText.setText(noMore ? "没有更多数据了" : offset <= -barHeight ? "释放立即加载" : "上拉加载更多");
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging && offset <= -barHeight && !noMore) loadMore();
            else if (dragging) animateTo(0);
            dragging = false;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void detect(float y) {
        if (canLoad() && y - startY < -touchSlop && !content.canScrollVertically(1)) {
            dragging = true;
            startY = y;
            if (animator != null) animator.cancel();
        }
    }

    private boolean canLoad() {
        return listener != null && content != null && !loading;
    }

    private void loadMore() {
        loading = true;
        footerProgress.setVisibility(VISIBLE);
        footerText.setText("正在加载...");
        animateTo(-barHeight);
        listener.onLoadMore(this);
    }

    /** Negative: content pushed up over the footer. */
    private void setOffset(int o) {
        offset = o;
        if (content != null) content.setTranslationY(o);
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
}
