/*
 * Shows the name of each BasicYueliBean.DataBean in a platform one-line row, one row per list
 * entry.
 */
package com.altavik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.BasicYueliBean;

import java.util.List;

/** The question bank's category rows (BasicYueliBean.DataBean names) for BaseExecFragment/BaseExecActivity. */
public class BaseExceAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The caller's list, not a copy; call notifyDataSetChanged after changing it.
     */
    private final List<BasicYueliBean.DataBean> data;

    public BaseExceAdapter(Activity activity, List<BasicYueliBean.DataBean> data) {
        this.activity = activity;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed in; the text is set on every bind so
        // reused rows never show an old name.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getName());
        return convertView;
    }
}
