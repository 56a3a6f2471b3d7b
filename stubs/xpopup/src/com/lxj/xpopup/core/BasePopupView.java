// Stand-in for XPopup (BasePopupView): written from the app's calls; not the vendor's code.
// Inflates the subclass's layout into itself and shows itself in a Dialog, or in a PopupWindow
// next to the anchor view when the builder was given one.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupView extends FrameLayout {
    private boolean shadow = true;
    private boolean moveUp = true;
    private View anchor;
    private boolean created;
    private Dialog dialog;
    private PopupWindow window;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** 0 means no cap. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Gravity of the dialog window when the popup has no anchor. */
    int dialogGravity() {
        return Gravity.CENTER;
    }

    /** Screen position {x, y} of a w*h popup attached to the anchor; default drops below it. */
    int[] attachPosition(int[] anchorLoc, View anchor, int w, int h, DisplayMetrics dm) {
        int x = Math.max(0, Math.min(anchorLoc[0], dm.widthPixels - w));
        int y = anchorLoc[1] + anchor.getHeight();
        if (y + h > dm.heightPixels) y = Math.max(0, anchorLoc[1] - h);
        return new int[]{x, y};
    }

    public void setup(boolean shadow, View anchor, boolean moveUp) {
        this.shadow = shadow;
        this.anchor = anchor;
        this.moveUp = moveUp;
    }

    public BasePopupView show() {
        if (isShow()) return this;
        if (!created) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            created = true;
            onCreate();
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (anchor != null && anchor.getWindowToken() != null) showAttached();
        else showDialog();
        onShow();
        return this;
    }

    public boolean isShow() {
        return (dialog != null && dialog.isShowing()) || (window != null && window.isShowing());
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (window != null && window.isShowing()) window.dismiss();
    }

    private void showDialog() {
        window = null;
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> onDismiss());
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int gravity = dialogGravity();
        w.setLayout(gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) w.setWindowAnimations(android.R.style.Animation_InputMethod);
        if (shadow) w.setDimAmount(0.5f);
        else w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        w.setSoftInputMode(moveUp ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dialog.show();
    }

    private void showAttached() {
        dialog = null;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        measure(MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.AT_MOST));
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(this::onDismiss);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int[] pos = attachPosition(loc, anchor, w, h, dm);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, pos[0], pos[1]);
        if (shadow) {
            View root = window.getContentView().getRootView();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > max)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
