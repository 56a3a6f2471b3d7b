/*
 * Shows the name of each AddWorkQmBean.DataBean in a platform one-line row, in list order.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.AddWorkQmBean;

import java.util.List;

/** The songs of a book (AddWorkQmBean.DataBean names) in SelectJcOrQmActivity and the old AddHomeWorkActivity. */
public class SelectQmAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list, not copied; notifyDataSetChanged makes changes visible.
     */
    private final List<AddWorkQmBean.DataBean> data;

    public SelectQmAdapter(Context context, List<AddWorkQmBean.DataBean> data) {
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when none is recycled; the name is rebound on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getName());
        return convertView;
    }
}
