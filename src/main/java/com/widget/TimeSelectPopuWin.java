package com.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a dimmed background that holds a caller-built view: date/time pickers,
 * the VIP prompt (vip_dialog), the payment choice and the like. The content view fills the screen,
 * so its outer layout is where "tap outside" is handled; the back key and taps outside the window
 * also close it.
 */
public class TimeSelectPopuWin extends PopupWindow {

    private final Activity mActivity;

    public TimeSelectPopuWin(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
    }

    /**
     * Shows the popup at the bottom of the window that parent belongs to. Callers often pass the
     * popup's own content view, which has no window yet; the activity's window is used then.
     */
    public void showSelectTimePopupWindow(View parent) {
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
