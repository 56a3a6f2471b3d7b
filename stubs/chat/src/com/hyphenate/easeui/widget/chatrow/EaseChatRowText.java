// Stand-in for Hyphenate EaseUI (the app's fork) (text row): written from the app's calls; not the vendor's code.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatRowText extends EaseChatRow {
    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
    }

    @Override
    protected void onSetUpView() {
        EMMessageBody body = message.getBody();
        bubbleView.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
    }
}
