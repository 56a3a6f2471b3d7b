/*
 * Binds recharge or withdrawal records to RecyclerView rows that show the amount, a formatted
 * time, and a status text, color and icon. recordType, fixed at construction, picks the amount
 * wording. Each record's xf_status picks the status look.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ChongZhiRecord;
import com.utils.TimeUtils;
import com.altavik.R;

import java.util.List;

public class RechargeMoneyAdapter extends MTBaseAdapter {
    /**
     * The list is kept here as well as passed to the base class; init reads this copy.
     */
    List<ChongZhiRecord.DataBean> data;
    Context mContext;
    String recordType;

    public RechargeMoneyAdapter(Context context, List<ChongZhiRecord.DataBean> data, String recordType) {
        super(context, data);
        this.data = data;
        this.mContext = context;
        this.recordType=recordType;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         if (holder instanceof ViewHolder){
             init((ViewHolder)holder,position);
         }
    }

    /**
     * Type "1" gives 充值N乐币 and "2" gives 提现N乐币, so xf_point 50 under type "2" gives "提现50乐币".
     * Other types leave the amount text untouched.
     */
    private void init(ViewHolder holder, int position) {
        if (recordType.equals("1")) {
            holder.recharge_le_bin.setText("充值" + data.get(position).getXf_point()+"乐币");

        } else if (recordType.equals("2")) {
            holder.recharge_le_bin.setText("提现" + data.get(position).getXf_point()+"乐币");
        }
        // xf_time is passed to TimeUtils.formatTime as it is.
        holder.time.setText(TimeUtils.formatTime(data.get(position).getXf_time()));
        // Status "1" uses the yellow color and the failure icon, and "2" the primary color and the
        // success icon. "3" also uses the primary color with the success icon. Any other status
        // sets none of the three.
        switch (data.get(position).getXf_status()){
            case "1":
                //失败
                if (recordType.equals("1")) {
                    holder.suss_or_fail.setText("失败");
                } else {
                    holder.suss_or_fail.setText("失败");
                }
                holder.suss_or_fail.setTextColor(mContext.getResources().getColor(R.color.my_order_yellow));
                holder.rechargeStatus.setImageResource(R.drawable.parcel_recharge_no);
                break;
            case "2":
                //成功
                if (recordType.equals("1")) {
                    holder.suss_or_fail.setText("成功");
                } else {
                    holder.suss_or_fail.setText("成功");
                }
                holder.suss_or_fail.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.rechargeStatus.setImageResource(R.drawable.parcel_recharge_yes);
                break;
            case "3":
                //审核中
                holder.suss_or_fail.setText("审核中");
                holder.suss_or_fail.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.rechargeStatus.setImageResource(R.drawable.parcel_recharge_yes);
                break;
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_or_get_money, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Row views are found once by id when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
TextView recharge_le_bin,time,suss_or_fail;
        ImageView rechargeStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            recharge_le_bin = (TextView) itemView.findViewById(R.id.recharge_le_bin);
            time = (TextView) itemView.findViewById(R.id.time);
            suss_or_fail = (TextView) itemView.findViewById(R.id.suss_or_fail);
            rechargeStatus = (ImageView) itemView.findViewById(R.id.recharge_status);
        }
    }
}
