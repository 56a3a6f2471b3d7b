// Stand-in for Tencent iLive SDK (one video render view): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Renders nothing (no video frames here, so it stays transparent); it can be sized and, when draggable, moved by touch. */
public class AVVideoView extends View {
    private boolean dragable;
    private float lastX, lastY;

    public AVVideoView(Context context) {
        super(context);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setRotate(boolean rotate) {
    }

    public void setPosWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        setLayoutParams(lp);
    }

    public void setPosHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragable) return super.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + e.getRawX() - lastX);
            setTranslationY(getTranslationY() + e.getRawY() - lastY);
        }
        lastX = e.getRawX();
        lastY = e.getRawY();
        return true;
    }
}
