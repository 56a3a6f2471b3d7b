/*
 * Keeps a horizontal LinearLayout of TextView tabs in step with a ViewPager. setViewPager
 * registers a page-change listener and builds the tabs through notifyDataSetChanged. After that,
 * onPageScrolled stores the position and offset that onDraw uses to slide the indicator and
 * scrollToChild uses to keep the tab in view, while onPageSelected recolors the tab texts. Only
 * notifyDataSetChanged rebuilds the tabs, so the caller must call it when the adapter's page count
 * or titles change.
 */
package com.altavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of text tabs for a ViewPager, one per page (the adapter's page titles), with an indicator
 * line under the current page that follows the swipe. Tapping a tab shows its page. With
 * shouldExpand the tabs share the full width equally; otherwise they take their text width and
 * the row scrolls sideways.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xff666666;
    private static final int SELECTED_TEXT_COLOR = 0xff333333;
    private static final int INDICATOR_COLOR = 0xff35c28b;

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ViewPager mPager;
    private boolean mShouldExpand = false;
    /**
     * Page left of the swipe and the fraction moved towards the next page, as last reported by
     * onPageScrolled; onDraw reads both.
     */
    private int mCurrentPosition = 0;
    private float mCurrentOffset = 0f;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Stretches the tab row to at least the viewport width, which the weighted tabs need in
        // order to share it.
        setFillViewport(true);
        // Lets onDraw run so the indicator is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPaint.setColor(INDICATOR_COLOR);
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // Rebuilds at once so the new layout params apply; before setViewPager this does nothing.
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager pager) {
        // Each call registers a page-change listener on the given pager.
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts the indicator on the pager's current page.
        mCurrentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        int pad = (int) (16 * mDensity);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the page makes the pager report onPageScrolled and onPageSelected,
                    // which move the indicator and recolor the tabs.
                    mPager.setCurrentItem(position);
                }
            });
            // With shouldExpand each tab gets zero width and weight 1, so n tabs split the row
            // equally; otherwise each keeps its text width plus 16 dp padding on each side.
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        // Colors the tabs for the current page, since onPageSelected does not fire for a page
        // already shown.
        updateTabStyles(mPager.getCurrentItem());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content strip is 48dp high.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (48 * mDensity), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View child = mTabsContainer.getChildAt(i);
            // Only the selected page's tab gets the darker color; every other tab is reset.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            }
        }
    }

    private void scrollToChild(int position, float offset) {
        // Ignores scroll callbacks for pages whose tabs are not built.
        if (mTabsContainer.getChildCount() == 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(position);
        // Moves through the current tab in proportion to the offset. E.g. left 300 px, width 120
        // px and offset 0.5 give 360; minus 52 dp (104 px at density 2) gives 256.
        int target = tab.getLeft() + (int) (offset * tab.getWidth());
        // Keeps the current tab a little in from the left edge.
        target -= (int) (52 * mDensity);
        // Never scrolls before the start; HorizontalScrollView's scrollTo clamps the far end
        // itself.
        scrollTo(Math.max(target, 0), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // Edit mode, no tabs or a position beyond the tabs leaves only the default drawing.
        if (isInEditMode() || count == 0 || mCurrentPosition >= count) {
            return;
        }
        int height = getHeight();
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Interpolates both edges towards the next tab. E.g. current 100..200, next 200..320 and
        // offset 0.25 give 125..230.
        if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        float indicatorHeight = 2 * mDensity;
        // A 2 dp bar along the strip's bottom edge.
        canvas.drawRect(left, height - indicatorHeight, right, height, mPaint);
    }
}
