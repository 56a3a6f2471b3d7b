// Stand-in for Tencent iLive SDK (video render area holding the main and small views): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * View 0 fills the area; views 1.. are small views of the sub size, placed along the right edge
 * (gravity 2), along the bottom edge (gravity 3) or down from the top-left corner (otherwise).
 */
public class AVRootView extends FrameLayout {
    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    private final List<AVVideoView> views = new ArrayList<>();
    private int gravity, subWidth, subHeight, subMarginX, subMarginY;

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVVideoView getViewByIndex(int index) {
        while (views.size() <= index) {
            AVVideoView v = new AVVideoView(getContext());
            boolean main = views.isEmpty();
            addView(v, main ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(subWidth, subHeight));
            views.add(v);
        }
        return views.get(index);
    }

    /** The small views exist once this returns; the listener runs when the view is attached. */
    public void setSubCreatedListener(final onSubViewCreatedListener listener) {
        getViewByIndex(2);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSubViewCreated();
            }
        });
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setSubWidth(int width) {
        subWidth = width;
        resizeSubViews();
    }

    public void setSubHeight(int height) {
        subHeight = height;
        resizeSubViews();
    }

    public void setSubMarginX(int margin) {
        subMarginX = margin;
        requestLayout();
    }

    public void setSubMarginY(int margin) {
        subMarginY = margin;
        requestLayout();
    }

    public void setAutoOrientation(boolean auto) {
    }

    public void clearUserView() {
        removeAllViews();
        views.clear();
    }

    private void resizeSubViews() {
        for (int i = 1; i < views.size(); i++) {
            LayoutParams lp = (LayoutParams) views.get(i).getLayoutParams();
            lp.width = subWidth;
            lp.height = subHeight;
            views.get(i).setLayoutParams(lp);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        for (int i = 1; i < views.size(); i++) {
            AVVideoView v = views.get(i);
            int vw = v.getMeasuredWidth(), vh = v.getMeasuredHeight();
            int x, y;
            if (gravity == 2) {
                x = w - subMarginX - i * vw;
                y = subMarginY;
            } else if (gravity == 3) {
                x = subMarginX;
                y = h - subMarginY - i * vh;
            } else {
                x = subMarginX;
                y = subMarginY + (i - 1) * vh;
            }
            v.layout(x, y, x + vw, y + vh);
        }
    }
}
