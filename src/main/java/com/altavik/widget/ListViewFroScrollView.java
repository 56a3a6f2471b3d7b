package com.altavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all of its rows, for use inside a ScrollView: it never scrolls by
 * itself.
 */
public class ListViewFroScrollView extends ListView {

    public ListViewFroScrollView(Context context) {
        super(context);
    }

    public ListViewFroScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewFroScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
