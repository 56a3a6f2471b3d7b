/*
 * Gives each MessageChat one TextView row. The list is stored as passed in, so items the caller
 * adds appear once notifyDataSetChanged runs.
 */
package com.altavik.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The room's public messages: the nickname then the content, which starts with its own separator (": ..." or "  进来了"). */
public class MessageChatAdapter extends BaseAdapter {
    private final List<MessageChat> messageChats;

    public MessageChatAdapter(Context context, List<MessageChat> messageChats) {
        this.messageChats = messageChats;
    }

    @Override public int getCount() { return messageChats.size(); }
    @Override public Object getItem(int position) { return messageChats.get(position); }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; otherwise it builds a new one with
        // the parent's context.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 8 dp of horizontal and 2 dp of vertical padding: 24 px and 24 / 4 = 6 px at density 3.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 4, pad, pad / 4);
        tv.setTextSize(12); // sp, as the room's other texts
        MessageChat chat = messageChats.get(position);
        // A null nickname shows the content alone; String.valueOf turns a null content into the
        // text "null".
        tv.setText(chat.getNickname() == null ? String.valueOf(chat.getContent()) : chat.getNickname() + chat.getContent());
        return tv;
    }
}
