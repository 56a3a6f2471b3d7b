/*
 * Binds PhoneContactBean records to the same item_add_student rows as AddFriendAdapter and sends
 * requests through its addFriend. Every row starts as "添加". A successful request only relabels
 * that button and leaves the record unchanged.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altavik.R;
import com.entity.PhoneContactBean;

import java.util.List;

/** Registered users among the phone's contacts (PhoneContactActivity); "add" asks to befriend one. */
public class AddPhoneFriendAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PhoneContactBean> mList;

    public AddPhoneFriendAdapter(Context context, List<PhoneContactBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_add_student, parent, false);
        final PhoneContactBean b = mList.get(position);
        ((TextView) v.findViewById(R.id.stu_name)).setText(b.getNickname());
        ((TextView) v.findViewById(R.id.stu_phone)).setText(b.getMobile());
        final TextView add = v.findViewById(R.id.add);
        // Reset on each bind because rows are recycled. Since the record is unchanged, a row
        // rebound after scrolling shows "添加" again.
        add.setText("添加");
        add.setOnClickListener(view -> AddFriendAdapter.addFriend(mContext, b.getUserid(), () -> add.setText("已发送")));
        return v;
    }
}
