/*
 * Lists the lessons inside one order in a RecyclerView. Each row shows a sub-chapter title, a
 * price chosen by status and, for some statuses, a play-status note. Rows are inflated against the
 * parent without being attached. xUtils then injects the three TextViews in the holder
 * constructor.
 */
package com.altavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.OrderDetailBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    private Context context;
    private List<OrderDetailBean.DataBean.KeBean> mDatas;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.DataBean.KeBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params to the row, while leaving the
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.subChapterName.setText(mDatas.get(position).getY_title_name());
        // This if has no braces, so the whole if/else below belongs to it: an empty status leaves
        // the price text untouched. Status "2" shows the video price, and any other non-empty
        // status shows the live price.
        if (!TextUtils.isEmpty(mDatas.get(position).getStatus()))
            if (mDatas.get(position).getStatus().equals("2")) {
                holder.priceTv.setText(mDatas.get(position).getVideo_shoufei());
            } else {
                holder.priceTv.setText(mDatas.get(position).getLive_shoufei());
            }

        if (!TextUtils.isEmpty(mDatas.get(position).getStatus())) {
            // Status "0" gets the 待直播 note. Status "2" gets a note only when its URL is empty.
            // Every other case leaves playStatus as the holder last had it.
            if (mDatas.get(position).getStatus().equals("0")) {
                holder.playStatus.setText("待直播");
            } else if (mDatas.get(position).getStatus().equals("2")) {
                if (TextUtils.isEmpty(mDatas.get(position).getUrl())) {
                    holder.playStatus.setText("主播忘记直播");
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list from the constructor gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.sub_chapter_name)
        TextView subChapterName;
        @ViewInject(R.id.play_status)
        TextView playStatus;
        @ViewInject(R.id.price_tv)
        TextView priceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Injection runs once per holder, so onBindViewHolder only sets text on views that are
            // already resolved.
            ViewUtils.inject(this, itemView);

        }
    }
}
