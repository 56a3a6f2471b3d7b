/*
 * Horizontal scroll container whose onInterceptTouchEvent always returns false, so it never takes
 * over a touch gesture itself and every event is passed down to its child views; the four
 * constructors only forward to the platform ones.
 */
package com.altavik.baseexce.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 自定义HorizontalScrollView，不拦截子View的触摸事件
 */
public class ScrollNoClickHSV extends HorizontalScrollView {
	public ScrollNoClickHSV(Context context) {
		super(context);
	}

	public ScrollNoClickHSV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollNoClickHSV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollNoClickHSV(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
