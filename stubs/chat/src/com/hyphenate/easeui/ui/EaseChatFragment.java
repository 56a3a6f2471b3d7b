// Stand-in for Hyphenate EaseUI (the app's fork: chat screen fragment): written from the app's calls; not the vendor's code.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * Title bar, message list and a text input with a send button, built in code. Arguments:
 * "chatType" (1 = single chat, the default) and "userId" (the peer). Subclasses fill in the
 * sender's and peer's id, avatar and nickname, which travel with each message as attributes.
 */
public class EaseChatFragment extends Fragment {
    protected int chatType;
    protected String toChatUsername;
    protected String chatID, chatPhoto, chatNickname;
    protected String toChatID, toChatPhoto, toChatNickname;
    protected EaseTitleBar titleBar;
    protected LinearLayout chatLayout;
    protected EaseChatMessageList messageList;
    private EditText inputView;
    private Button sendButton;

    /**
     * Builds the screen in code with a plain text box and send button, whereas EaseUI inflates its
     * chat layout from XML with an input menu that also offers voice, emoji and extra actions.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        chatLayout = new LinearLayout(ctx);
        chatLayout.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(ctx);
        chatLayout.addView(titleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(ctx);
        chatLayout.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(ctx);
        inputView = new EditText(ctx);
        inputView.setHint("输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(ctx);
        sendButton.setText("发送");
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        chatLayout.addView(inputBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return chatLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        setUpView();
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        messageList.init(toChatUsername, chatType, null);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                if (TextUtils.isEmpty(text.trim())) return;
                sendTextMessage(text);
                inputView.setText("");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EMConversation c = toChatUsername == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (c != null) c.markAllMessagesAsRead();
        if (messageList != null) messageList.refresh();
    }

    protected void sendTextMessage(String content) {
        EMMessage m = EMMessage.createTxtSendMessage(content, toChatUsername);
        m.setFrom(chatID);
        m.setAttribute("userid", chatID);
        m.setAttribute("photo", chatPhoto);
        m.setAttribute("nickname", chatNickname);
        m.setAttribute("to_userid", toChatID);
        m.setAttribute("to_photo", toChatPhoto);
        m.setAttribute("to_nickname", toChatNickname);
        // In this stub the message is only stored in memory and nothing is sent, unlike
        // Hyphenate's chat manager, which delivers it through the server; the refresh that follows
        // shows it at once.
        EMClient.getInstance().chatManager().sendMessage(m);
        messageList.refresh();
    }
}
