/*
 * Builder collects texts, listeners and a colour, and create() turns them into a fresh
 * CustomDialog. Its content is a rounded white card built in code: a title, a message, a hairline
 * and a row of buttons, each part added only when its data is set. A button click goes to its
 * listener with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, or dismisses the dialog when no
 * listener was given. The dialog's onCreate clears the window background so the card's rounded
 * corners show.
 */
package com.altavik.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Plain confirmation dialog: an optional title, a message and up to two buttons, built by
 * {@link Builder}. Callers may also replace the whole content with setContentView.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // A window feature must be requested before content is set, and create() sets the content
        // right after construction, so the request happens here rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * The title shows by default; turning this off hides a title even when one is set.
         */
        private boolean titleVisible = true;
        /**
         * 0 means unset, which gives the default dark grey text.
         */
        private int positiveBtnColor;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }

        /** colorRes is a color resource id for the positive button's text. */
        public Builder setPositiveBtnColor(int colorRes) {
            this.positiveBtnColor = colorRes;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Each call builds a new dialog with the default theme and new views, so one Builder
            // can make several independent dialogs.
            final CustomDialog dialog = new CustomDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);
            root.setMinimumWidth((int) (270 * density));

            // The title needs both the flag and non-empty text, while the message below is shown
            // for any non-null text, even an empty one.
            if (titleVisible && !TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(pad, pad, pad, 0);
                root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(0xff333333);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(pad, pad, pad, pad);
                root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The separator line and the button row appear only if at least one button was set.
            if (positiveText != null || negativeText != null) {
                View line = new View(context);
                line.setBackgroundColor(0xffdddddd);
                // The height 1 is in pixels, not dp, so the line stays one pixel thick on every
                // screen.
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    buttons.addView(button(dialog, negativeText, 0xff666666, negativeListener, DialogInterface.BUTTON_NEGATIVE, density),
                            new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
                }
                // A vertical divider is added only when both buttons exist; a single button has
                // the only weight, so it fills the row alone.
                if (negativeText != null && positiveText != null) {
                    View divider = new View(context);
                    divider.setBackgroundColor(0xffdddddd);
                    buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    // positiveBtnColor holds a resource id, which is resolved to a colour value
                    // here.
                    int color = positiveBtnColor != 0 ? ContextCompat.getColor(context, positiveBtnColor) : 0xff333333;
                    buttons.addView(button(dialog, positiveText, color, positiveListener, DialogInterface.BUTTON_POSITIVE, density),
                            new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
                }
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * A listener replaces the default dismiss, so it must call dialog.dismiss() itself if the
         * dialog should close. The which value is the DialogInterface constant that create()
         * passed for this button.
         */
        private TextView button(final CustomDialog dialog, String text, int color,
                                final DialogInterface.OnClickListener listener, final int which, float density) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
