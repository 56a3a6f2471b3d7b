// Stand-in for XFrame (com.youth.xframe, coloured toasts): written from the app's calls; not the vendor's code.
package com.youth.xframe.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.youth.xframe.XFrame;

public class XToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void info(String message) {
        show(message, 0xFF2196F3);
    }

    public static void warning(String message) {
        show(message, 0xFFFF9800);
    }

    public static void error(String message) {
        show(message, 0xFFF44336);
    }

    public static void success(String message) {
        show(message, 0xFF4CAF50);
    }

    public static void custom(String message, int backgroundColor) {
        show(message, backgroundColor);
    }

    private static void show(final String message, final int color) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(message, color);
                }
            });
            return;
        }
        android.content.Context ctx = XFrame.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        TextView text = new TextView(ctx);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int h = (int) (16 * density), v = (int) (10 * density);
        text.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(8 * density);
        text.setBackground(bg);
        if (current != null) current.cancel();
        current = new Toast(ctx);
        current.setDuration(Toast.LENGTH_SHORT);
        current.setView(text);
        current.show();
    }
}
