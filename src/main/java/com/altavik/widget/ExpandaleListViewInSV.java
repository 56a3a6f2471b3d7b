/*
 * Replaces the parent's height spec with an AT_MOST spec of a very large size. The list then
 * measures every visible row and takes their total height instead of showing a scrolling window.
 */
package com.altavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures all of its visible rows, for use inside a ScrollView.
 */
public class ExpandaleListViewInSV extends ExpandableListView {

    public ExpandaleListViewInSV(Context context) {
        super(context);
    }

    public ExpandaleListViewInSV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandaleListViewInSV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the 30 bits a MeasureSpec holds below its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
