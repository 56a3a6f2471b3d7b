package com.altavik.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a dimmed background for a caller-built sheet (avatar source choice,
 * record/video player, score actions). The sheet sits at the bottom; its blank area is part of
 * the content view, so callers close the popup from there.
 */
public class MyMusicPopuWindow extends PopupWindow {

    private final Activity mActivity;

    public MyMusicPopuWindow(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
    }

    /**
     * Shows the popup in the window of parent, or in the activity's window when parent is not
     * attached (callers pass the content view itself).
     */
    public void showMyMusicPopupWindow(View parent) {
        if (isShowing()) {
            return;
        }
        View anchor = parent;
        if (anchor == null || anchor.getWindowToken() == null) {
            anchor = mActivity.getWindow().getDecorView();
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
