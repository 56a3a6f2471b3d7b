/*
 * Shows orders in a ListView with order number, name, price and a time line whose label depends on
 * payment status. Status "1" shows the order time and the pay button and hides the done marker.
 * Status "2" shows the payment time and the done marker and hides the pay button. setData copies
 * the incoming list, so later edits to the caller's list do not reach the rows until setData is
 * called again.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.OrderBean;
import com.altavik.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Starts as the constructor's list, held by reference; after setData it is a private copy.
     */
    private List<OrderBean.DataBean> mDatas;
    Context mContext;
    LayoutInflater inflater;

    public MyOrderAdapter(Context context, List<OrderBean.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<OrderBean.DataBean> data) {
        // The copy separates the rows from the caller's list. A null argument throws
        // NullPointerException from the ArrayList constructor.
        mDatas = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor may be given null; that case shows an empty list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The six views are looked up only once per new row and cached in the tag for recycled
        // rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_order_money, null);
            holder = new ViewHolder();
            holder.ordernum = (TextView) convertView.findViewById(R.id.go_num);
            holder.done = (TextView) convertView.findViewById(R.id.pay_money_done);
            holder.go_name = (TextView) convertView.findViewById(R.id.go_name);
            holder.go_price = (TextView) convertView.findViewById(R.id.go_price);
            holder.go_time = (TextView) convertView.findViewById(R.id.pay_time);
            holder.pay_money_pre = (TextView) convertView.findViewById(R.id.pay_money_pre);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            // go_status must be non-null, or equals throws. Statuses other than "1" and "2" leave
            // done, go_time and pay_money_pre as the holder last had them.
            if (mDatas.get(position).getGo_status().equals("1")) {
                holder.done.setVisibility(View.GONE);
                // The label string is followed by the raw go_time text, without any formatting.
                holder.go_time.setText(mContext.getString(R.string.order_time) + mDatas.get(position).getGo_time());
                holder.pay_money_pre.setVisibility(View.VISIBLE);
                holder.pay_money_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else if (mDatas.get(position).getGo_status().equals("2")) {
                holder.done.setVisibility(View.VISIBLE);
                // Paid orders show the payment-time label in place of the order-time label,
                // followed by the same raw time string.
                holder.go_time.setText(mContext.getString(R.string.pay_time) + mDatas.get(position).getGo_time());
                holder.pay_money_pre.setVisibility(View.GONE);
                holder.pay_money_pre.setClickable(false);
            }




        holder.ordernum.setText(mContext.getString(R.string.order_number) + mDatas.get(position).getGo_num());
        // Concatenating with "" turns a null name into the text "null" instead of failing.
        holder.go_name.setText("" + mDatas.get(position).getGo_name());
        // The price gets a full-width yen sign in front; go_money "99" shows as ￥99.
        holder.go_price.setText("￥" + mDatas.get(position).getGo_money());
        return convertView;
    }

    static class ViewHolder {
        TextView ordernum;
        TextView go_name;
        TextView go_price;
        TextView done;
        TextView go_time;
        TextView pay_money_pre;
    }
}
