/*
 * Shows the name of each SearchQpBean.DataBean in a platform one-line row, in list order.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.SearchQpBean;

import java.util.List;

/** The teaching books (SearchQpBean.DataBean names) in SelectJcOrQmActivity and the old AddHomeWorkActivity. */
public class SelectJcAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so the caller's changes appear after notifyDataSetChanged.
     */
    private final List<SearchQpBean.DataBean> data;

    public SelectJcAdapter(Context context, List<SearchQpBean.DataBean> data) {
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
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getName());
        return convertView;
    }
}
