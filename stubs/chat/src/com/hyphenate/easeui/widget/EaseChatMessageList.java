// Stand-in for Hyphenate EaseUI (the app's fork) (message list of one conversation): written from the app's calls; not the vendor's code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/** Lists the stored messages of the conversation with one user; rows come from the provider when it has one. */
public class EaseChatMessageList extends FrameLayout {
    public interface MessageListItemClickListener {
        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        boolean onBubbleClick(EMMessage message);

        void onResendClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);
    }

    private final ListView listView;
    private final Adapter adapter = new Adapter();
    private String toChatUsername;
    private EaseCustomChatRowProvider provider;
    private MessageListItemClickListener itemClickListener;
    private List<EMMessage> messages = new ArrayList<>();

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    /**
     * A bare ListView is built in code with no pull-to-refresh for older messages, whereas EaseUI
     * inflates a layout that wraps the list in a SwipeRefreshLayout.
     */
    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        this.toChatUsername = toChatUsername;
        this.provider = provider;
        listView.setAdapter(adapter);
        refresh();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
        adapter.notifyDataSetChanged();
    }

    /** Reloads the conversation's messages and shows the newest. */
    public void refresh() {
        EMConversation c = toChatUsername == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages = c == null ? new ArrayList<EMMessage>() : c.getAllMessages();
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) listView.setSelection(messages.size() - 1);
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return provider == null ? 1 : provider.getCustomChatRowTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return provider == null ? 0 : provider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage m = getItem(position);
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : null;
            if (row == null && provider != null) row = provider.getCustomChatRow(m, position, this);
            // Any message the provider does not claim is shown as a text row here, whereas EaseUI
            // has its own rows for image, voice, video, location and file messages.
            if (row == null) row = new EaseChatRowText(getContext(), m, position, this);
            row.setUpView(m, position, itemClickListener);
            return row;
        }
    }
}
