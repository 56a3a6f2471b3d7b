/*
 * Builds all of its content in code when the dialog is created: a white horizontal row with 16 dp
 * padding on every side, holding a title and a close label that dismisses the dialog. Nothing here
 * sets the window's position or width.
 */
package com.altavik.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet titled "已选曲目" (selected scores) with a close button. The caller places it at
 * the bottom of the screen at full width after show().
 */
public class SongListButtomDialog extends Dialog {

    public SongListButtomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, for example 48 at density 3, used for all four sides.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("已选曲目");
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A width of 0 with weight 1 makes the title take all the width the close label leaves,
        // which pushes the label to the right edge.
        root.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(0xff666666);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close label's only action is to dismiss the dialog.
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
