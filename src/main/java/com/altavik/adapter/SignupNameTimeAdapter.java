/*
 * Shows name and time pairs, matched by index, as list rows. The row count comes from the names
 * list, so times needs at least as many entries. Each getView call inflates a fresh row rather
 * than reusing convertView.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altavik.R;

import java.util.List;

public class SignupNameTimeAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mNames, mTimes;

    public SignupNameTimeAdapter(Context context, List<String> names, List<String> times) {
        mContext = context;
        mNames = names;
        mTimes = times;
    }

    @Override
    public int getCount() {
        return mNames == null ? 0 : mNames.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows read the two lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mNames.size() > 0 && mTimes.size() > 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_signup_name_time, null);
            // The name view's id is taken from com.piano.lib.R, and the time view's id from this
            // app's R.
            TextView name = (TextView) view.findViewById(com.piano.lib.R.id.name);
            TextView time = (TextView) view.findViewById(R.id.time);
            name.setText(mNames.get(position));
            time.setText(mTimes.get(position));
            return view;
        } else {
            return null;
        }
    }
}
