package com.altavik.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a dimmed background for the live-room forms (room settings, chapter
 * and course editing, messages). It takes focus so that its text fields get the keyboard.
 */
public class SettingZbRoomPopuWin extends PopupWindow {

    private final Context mContext;

    public SettingZbRoomPopuWin(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContext = context;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Shows the popup in the window of parent; when parent is not attached (callers pass the
     * content view itself) the window of the activity behind the context is used.
     */
    public void showZbRoomWin(View parent) {
        if (isShowing()) {
            return;
        }
        View anchor = parent;
        if (anchor == null || anchor.getWindowToken() == null) {
            Activity activity = findActivity(mContext);
            if (activity != null) {
                anchor = activity.getWindow().getDecorView();
            }
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
