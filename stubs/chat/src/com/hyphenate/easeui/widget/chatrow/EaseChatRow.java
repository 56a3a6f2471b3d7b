// Stand-in for Hyphenate EaseUI (the app's fork) (one message row: avatar and bubble, built in code): written from the app's calls; not the vendor's code.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;

/** Received messages show the avatar on the left, sent ones on the right. */
public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected EMMessage message;
    protected final ImageView userAvatarView;
    protected final TextView bubbleView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * dp);
        setPadding(pad, pad, pad, pad);
        // No image is ever set on this avatar view, so it stays blank, whereas EaseUI loads the
        // sender's avatar into it.
        userAvatarView = new ImageView(context);
        userAvatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userAvatarView.setLayoutParams(new LayoutParams((int) (40 * dp), (int) (40 * dp)));
        bubbleView = new TextView(context);
        bubbleView.setPadding(pad, pad, pad, pad);
        bubbleView.setTextColor(Color.BLACK);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(6 * dp);
        bg.setColor(0xFFF2F2F2);
        bubbleView.setBackground(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = pad;
        bubbleView.setLayoutParams(lp);
        onInflateView();
    }

    /** Binds message to this row: places avatar and bubble by direction, wires the clicks, then onSetUpView. */
    public void setUpView(EMMessage message, int position, final EaseChatMessageList.MessageListItemClickListener listener) {
        this.message = message;
        removeAllViews();
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        setGravity(received ? Gravity.START : Gravity.END);
        // Only the avatar and the bubble are added to the row. Unlike EaseUI's rows, there is no
        // timestamp, nickname, progress or send-status view.
        addView(received ? userAvatarView : bubbleView);
        addView(received ? bubbleView : userAvatarView);
        final EMMessage m = message;
        userAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onUserAvatarClick(m.getFrom());
            }
        });
        userAvatarView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onUserAvatarLongClick(m.getFrom());
                return listener != null;
            }
        });
        bubbleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBubbleClick(m);
            }
        });
        bubbleView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onBubbleLongClick(m);
                return listener != null;
            }
        });
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onSetUpView();
}
