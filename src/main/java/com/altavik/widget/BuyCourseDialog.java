/*
 * Builds a rounded white card with a centred question and two equal buttons in code when the
 * dialog is first created, then shows it in a see-through window. Both buttons share the listener
 * given to the constructor, and the dialog never dismisses itself, so the listener must call
 * dismiss when a button should close it.
 */
package com.altavik.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altavik.R;

/**
 * Asks whether to sign up for a training course. The two buttons carry the ids R.id.negative and
 * R.id.positive and both go to the caller's listener, which decides what each does.
 */
public class BuyCourseDialog extends Dialog {

    /**
     * Set once in the constructor and attached to both buttons in button(); the listener tells
     * them apart by v.getId().
     */
    private final View.OnClickListener mListener;

    public BuyCourseDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Sizes below are in dp, turned into pixels with the screen density: at density 2, the 20
        // dp padding is 40 px and each button row is 92 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        // The card is at least 270 dp wide, so the short message does not shrink it to its text
        // width.
        root.setMinimumWidth((int) (270 * density));

        TextView message = new TextView(context);
        message.setText("确定报读该课程？");
        message.setTextColor(0xff333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad, pad, pad);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row into two equal halves, cancel on the left and
        // confirm on the right.
        buttons.addView(button(context, R.id.negative, "取消", 0xff666666), new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        buttons.addView(button(context, R.id.positive, "确定", 0xff333333), new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // The window's own background is made transparent, so only the card's rounded corners
        // show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView button(Context context, int id, String text, int color) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(mListener);
        return button;
    }
}
