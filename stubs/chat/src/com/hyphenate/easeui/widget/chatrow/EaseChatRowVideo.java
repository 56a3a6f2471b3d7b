// Stand-in for Hyphenate EaseUI (the app's fork) (video row; only a label, since the stand-in carries text bodies only): written from the app's calls; not the vendor's code.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public class EaseChatRowVideo extends EaseChatRow {
    public EaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
    }

    @Override
    protected void onSetUpView() {
        bubbleView.setText("[视频]");
    }
}
