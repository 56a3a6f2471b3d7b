/*
 * Shows orders in a RecyclerView: order number, title in 《》 brackets, price, and a time line and
 * pay button that depend on status. A tap on a row reports its position to an optional listener.
 * Each holder records the pay button's starting text, background and clickable state. An unpaid
 * row can then undo what a completed row did to a recycled holder. For paid orders the layout
 * differs by device: tablets show the done image and hide the button, while phones turn the button
 * into a 已完成 badge.
 */
package com.altavik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.OrderBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends RecyclerView.Adapter<OrderPagerAdapter.ViewHolder> {

    private List<OrderBean.DataBean> mDatas;
    Context mContext;
    LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is given a non-null listener. Only onItemClick is called
     * from this adapter.
     */
    private OnItemClickListener mOnItemClickListener;

    public OrderPagerAdapter(Context context, List<OrderBean.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<OrderBean.DataBean> data) {
        // Copies the list so the caller's later changes do not reach the rows. A null argument
        // throws NullPointerException.
        mDatas = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are not resolved against
        // the RecyclerView.
        View view = inflater.inflate(R.layout.my_order_money, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  final int position) {
        // go_status must be non-null. Statuses other than "1" and "2" change only the number, name
        // and price.
        if (mDatas.get(position).getGo_status().equals("1")) {
            holder.done.setVisibility(View.GONE);
            // An empty or null time skips the setter, so the time view keeps its previous text.
            if (!TextUtils.isEmpty(mDatas.get(position).getGo_time())) {
                holder.goTime.setText(mContext.getString(R.string.order_time) + TimeUtils.formatTime(mDatas.get(position).getGo_time()));
            }
            holder.payMoneyPre.setVisibility(View.VISIBLE);
            // These three calls restore the snapshot from the holder constructor. Without them, a
            // holder last bound to a paid phone row would still read 已完成, have the
            // bg_default_dp_20 background and ignore clicks.
            holder.payMoneyPre.setClickable(holder.defaultClickable);
            holder.payMoneyPre.setText(holder.defaultText);
            holder.payMoneyPre.setBackgroundDrawable(holder.defaultBackground);
        } else if (mDatas.get(position).getGo_status().equals("2")) {
            if (!TextUtils.isEmpty(mDatas.get(position).getGo_time())) {
                holder.goTime.setText(mContext.getString(R.string.pay_time) + TimeUtils.formatTime(mDatas.get(position).getGo_time()));
            }

            // Paid orders never take clicks on the button, in either layout.
            holder.payMoneyPre.setClickable(false);
            if (AppUtils.isPad(mContext)) {
                holder.done.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the button's space, so the row layout does not
                // shift on tablets.
                holder.payMoneyPre.setVisibility(View.INVISIBLE);

            } else {
                //显示已支付（已完成）
                holder.done.setVisibility(View.GONE);
                // The button stays visible on phones but now serves as the completed badge, with
                // new text and background.
                holder.payMoneyPre.setVisibility(View.VISIBLE);
                holder.payMoneyPre.setText("已完成");
                holder.payMoneyPre.setBackgroundResource(R.drawable.bg_default_dp_20);
            }

        }


        holder.ordernum.setText(mContext.getString(R.string.order_number) + mDatas.get(position).getGo_num());
        // A name such as X is shown as 《X》.
        holder.go_name.setText("《" + mDatas.get(position).getGo_name() + "》");
        holder.go_price.setText("￥" + mDatas.get(position).getGo_money());




        // The click reports the position captured at bind time and does nothing when no listener
        // is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果设置了回调，则回调点击事件
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // A null argument is ignored, so the previously set listener stays in place.
        if (onItemClickListener != null)
            this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list from the constructor gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.go_num)
        TextView ordernum;
        @ViewInject(R.id.pay_money_done)
        ImageView done;
        @ViewInject(R.id.go_name)
        TextView go_name;
        @ViewInject(R.id.pay_time)
        TextView goTime;
        @ViewInject(R.id.go_price)
        TextView go_price;

        @ViewInject(R.id.pay_money_pre)
        TextView payMoneyPre;

        CharSequence defaultText;
        Drawable defaultBackground;
        boolean defaultClickable;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
            // The snapshot has to come after inject, because payMoneyPre is null until injection
            // fills it. It is taken while the view still has its inflated state, before any bind
            // changes it.
            defaultText = payMoneyPre.getText();
            defaultBackground = payMoneyPre.getBackground();
            defaultClickable = payMoneyPre.isClickable();

        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
