/*
 * Shows a full-screen, bottom-anchored popup that offers a close icon and a `bugVip` link.
 * `Builder` inflates `vip_dialog` and connects each control to the one `VipTipDialog` it created.
 * It then sizes the popup, makes it focusable and outside-touchable, and sets a transparent
 * background. `build()` shows the popup before returning it, so the caller gets a popup that is
 * already visible.
 */
package com.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.piano.lib.R;

public class VipTipDialog extends PopupWindow{


    public static class Builder {
        private final Context ctx;

        /**
         * Created once per Builder, and both click listeners capture this same instance, so every
         * `build()` call on one Builder configures and toggles the same popup.
         */
        private VipTipDialog dialog;
        public Builder(final Context ctx) {
            this.ctx = ctx;
            dialog= new VipTipDialog();
        }

        public VipTipDialog build (){
            View view = LayoutInflater.from(ctx).inflate(R.layout.vip_dialog,null);
            close(view);
            enterVip(view);
            dialog.setContentView(view);
            dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setFocusable(true);
            dialog.setOutsideTouchable(true);
            dialog.update();
            // An alpha of zero makes the popup background fully transparent, so only the inflated
            // layout is visible.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            dialog.setBackgroundDrawable(dw);
            dialog.showSelectTimePopupWindow(view);
            return dialog;
        }

        private void close(View view){
            ImageView close = view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        private void enterVip(View view){
            TextView bugVip= view.findViewById(R.id.bugVip);
            bugVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed only in `onArrival`, so if navigation to the route
                    // does not arrive, the popup stays open.
                    ARouter.getInstance().build("/app/MyVipActivity").navigation(view.getContext(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }


    /**
     * Acts as a toggle: a second `build()` on the same Builder finds the popup already showing and
     * dismisses it instead of showing it again.
     */
    private void showSelectTimePopupWindow(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

}
