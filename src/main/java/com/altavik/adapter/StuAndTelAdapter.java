/*
 * Shows each StuAndTelBean in a platform two-line row, with the nickname on the first line and the
 * mobile number on the second.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.StuAndTelBean;

import java.util.List;

/** The students of a lesson, name and phone, in TeaClsPreDetailActivity's list. */
public class StuAndTelAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list by reference; notifyDataSetChanged shows later changes.
     */
    private final List<StuAndTelBean> data;

    public StuAndTelAdapter(Context context, List<StuAndTelBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, and both lines are set again on every bind so no stale
        // values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getNickname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(data.get(position).getMobile());
        return convertView;
    }
}
