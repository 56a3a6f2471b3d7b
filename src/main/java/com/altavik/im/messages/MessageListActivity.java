/*
 * Runs a single text chat through JMessageClient. onCreate reads the IMConfig extra, titles the
 * screen with the other party's display name and opens a single conversation by that party's id.
 * It then binds the lines list to the ListView through an ArrayAdapter. Every send() is followed
 * by refresh(), which rebuilds lines from all messages the conversation holds and keeps only text
 * content, so other message kinds never appear.
 */
package com.altavik.im.messages;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altavik.R;
import com.altavik.im.config.IMConfig;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * One-to-one chat with IMConfig's userOfYou (extra "data"; "teaching" carries a homework result to
 * send): the conversation's text messages and a box to send more.
 */
@Route(path = "/app/MessageListActivity")
public class MessageListActivity extends AppCompatActivity {

    private Conversation conversation;
    /**
     * Backs the adapter directly, so refresh() must change this same list in place rather than
     * replace it.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_message_list);
        IMConfig config = (IMConfig) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.head_middle_text)).setText(config.getUserOfYou().getDisplayName());
        conversation = Conversation.createSingleConversation(config.getUserOfYou().getId());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.msg_list)).setAdapter(adapter);
        final EditText input = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            send(input.getText().toString());
            // The box is cleared after every tap, even when the text was empty and send() sent
            // nothing.
            input.setText("");
        });
        String teaching = getIntent().getStringExtra("teaching");
        // A non-empty teaching extra is sent as soon as the screen opens, before the first
        // refresh.
        if (!TextUtils.isEmpty(teaching)) send(teaching);
        refresh();
    }

    private void send(String text) {
        // Null or empty text is dropped without creating a message.
        if (TextUtils.isEmpty(text)) return;
        JMessageClient.sendMessage(conversation.createSendTextMessage(text));
        refresh();
    }

    private void refresh() {
        // Clearing first makes each refresh a full rebuild, so repeated calls never duplicate
        // lines.
        lines.clear();
        for (Message m : conversation.getAllMessage()) {
            if (m.getContent() instanceof TextContent) lines.add(((TextContent) m.getContent()).getText());
        }
        // Without this call the ListView keeps showing the old rows.
        adapter.notifyDataSetChanged();
    }
}
