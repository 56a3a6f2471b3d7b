// Stand-in for UltraViewPager (banner pager with dot indicator): written from the app's calls; not the vendor's code.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager wrapped in a FrameLayout, with an optional dot indicator drawn on top. */
public class UltraViewPager extends FrameLayout {
    /**
     * This stub has only HORIZONTAL. The library's ScrollMode also has VERTICAL, and its
     * setScrollMode changes the pager's direction. Here setScrollMode only stores the value, and
     * the pager always scrolls sideways.
     */
    public enum ScrollMode { HORIZONTAL }

    private final ViewPager pager;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private Indicator indicator;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public PagerAdapter getAdapter() {
        return pager.getAdapter();
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (indicator != null) indicator.invalidate();
                }
            });
        }
        if (indicator != null) indicator.invalidate();
    }

    /** Starts (or restarts) the indicator setup; call build() on the result to show it. */
    public Indicator initIndicator() {
        if (indicator != null) removeView(indicator);
        indicator = new Indicator(getContext());
        return indicator;
    }

    public class Indicator extends View implements ViewPager.OnPageChangeListener {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private int radius = 8;
        private int padding = 12;
        private int focusColor = Color.WHITE;
        private int normalColor = Color.GRAY;
        private final int[] margin = new int[4];

        Indicator(Context context) {
            super(context);
        }

        public Indicator setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Indicator setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Indicator setIndicatorPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Indicator setMargin(int left, int top, int right, int bottom) {
            margin[0] = left;
            margin[1] = top;
            margin[2] = right;
            margin[3] = bottom;
            return this;
        }

        public Indicator setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public Indicator setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        /** Adds the indicator over the pager and follows page changes. */
        public void build() {
            if (getParent() == null) {
                UltraViewPager.this.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                pager.addOnPageChangeListener(this);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            PagerAdapter adapter = pager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count == 0) return;
            int d = radius * 2;
            int total = count * d + (count - 1) * padding;
            int left = margin[0], top = margin[1];
            int right = getWidth() - margin[2], bottom = getHeight() - margin[3];
            int hg = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float x = hg == Gravity.LEFT ? left : hg == Gravity.RIGHT ? right - total : (left + right - total) / 2f;
            float cy = vg == Gravity.TOP ? top + radius : vg == Gravity.CENTER_VERTICAL ? (top + bottom) / 2f : bottom - radius;
            int current = pager.getCurrentItem();
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? focusColor : normalColor);
                canvas.drawCircle(x + radius, cy, radius, paint);
                x += d + padding;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
