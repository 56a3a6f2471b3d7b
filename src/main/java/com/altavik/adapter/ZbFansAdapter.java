/*
 * Backs a list widget of fan avatars and nicknames taken straight from the given list, reusing row
 * views through a holder stored in each view's tag.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.ShowGuanZhong;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.widget.CircleImageView;
import com.altavik.widget.SettingZbRoomPopuWin;

import java.util.List;

public class ZbFansAdapter extends BaseAdapter {
    Context mContext;
    private List<ShowGuanZhong.DataBean> messageChats;
    /**
     * Shared across calls and reassigned on every getView, so it refers only to the holder of the
     * row currently being built.
     */
    ViewHolder viewholder;
    private SettingZbRoomPopuWin popuWin;

    public ZbFansAdapter(Context context, List<ShowGuanZhong.DataBean> messageChats) {
        this.mContext = context;
        this.messageChats = messageChats;

    }

    @Override
    public int getCount() {
        return messageChats.size();
    }

    @Override
    public Object getItem(int position) {
        return messageChats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row index rather than the fan.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated and its holder stored as the tag; a recycled row hands back its
        // holder, avoiding repeated view lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fans_head, null);
            viewholder = new ViewHolder();
            viewholder.headImage = view.findViewById(R.id.fan_head);
            viewholder.name = view.findViewById(com.piano.lib.R.id.name);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Both fields are set on every call, so recycled rows do not keep the previous fan's data.
        GlideUtil.setUserHeadNormal(mContext, messageChats.get(position).getHeaderimg(), viewholder.headImage);
        viewholder.name.setText(messageChats.get(position).getNickname());

        return view;
    }

    static class ViewHolder {
        CircleImageView headImage;
        TextView name;

    }
}
