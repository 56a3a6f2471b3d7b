/*
 * Lists course entries in a RecyclerView, each row showing a title and a price. onCreateViewHolder
 * inflates item_make_order, and the holder injects its two TextViews with xUtils ViewUtils.
 * onBindViewHolder chooses which price field to show from the entry's status.
 */
package com.altavik.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.entity.TrainCourseDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;

import java.util.ArrayList;

public class MakeOrderAdapter extends RecyclerView.Adapter<MakeOrderAdapter.ViewHolder> {
    private static final String TAG = "MakeOrderAdapter";
    private Context mContext;
    private ArrayList<TrainCourseDetail.DataBean> mData;

    public MakeOrderAdapter(@NonNull Context context, ArrayList<TrainCourseDetail.DataBean> data){
        Log.d(TAG, "MakeOrderAdapter: " + data.toString());
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_make_order,parent,false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(mData.get(position).getTitle_name());
        // Status is trimmed and compared to "2". For example, " 2 " shows video_shoufei, while "1"
        // or any other value shows live_shoufei.
        if(mData.get(position).getStatus().trim().equals("2"))
            holder.price.setText(mData.get(position).getVideo_shoufei());
        else
            holder.price.setText(mData.get(position).getLive_shoufei());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * This id comes from com.piano.lib.R rather than the app's R, so item_make_order must
         * contain a view with that library id.
         */
        @ViewInject(com.piano.lib.R.id.name)
        TextView name;
        @ViewInject(R.id.price)
        TextView price;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewUtils.inject(this,itemView);
        }
    }
}
