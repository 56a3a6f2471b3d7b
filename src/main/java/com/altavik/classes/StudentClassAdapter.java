/*
 * Binds each class entry to a row showing its image and name, and opens StudentClassDetailActivity
 * when the row is tapped. MTBaseAdapter calls onCreateViewHolder to inflate a row and
 * onBaseBindViewHolder to fill it. init reads the entry at that position from the list shared with
 * StudentClassActivity. The extras class_id, teacher and class_name are the keys that
 * StudentClassDetailActivity reads in initData.
 */
package com.altavik.classes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ShowStudentClass;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudentClassAdapter extends MTBaseAdapter {


    private Context mContext;
    /**
     * The constructor replaces the initial ArrayList with the caller's list through an unchecked
     * raw List, so rows reflect whatever the activity later adds to that list.
     */
    List<ShowStudentClass.DataBean> mDatas = new ArrayList<>();

    public StudentClassAdapter(Context context, List datas) {
        super(context, datas);
        mContext = context;
        mDatas = datas;
    }


    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left untouched here; only rows built by this adapter's
        // ViewHolder get bound.
        if (holder instanceof ViewHolder) {
            init((ViewHolder) holder, position);

        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_class, parent, false);
        return new ViewHolder(convertView);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView classImg;
        TextView className;

        public ViewHolder(View itemView) {
            super(itemView);
            classImg = (ImageView) itemView.findViewById(R.id.class_img);
            className = (TextView) itemView.findViewById(R.id.class_name);
        }
    }


    private void init(ViewHolder holder, final int position) {
        // The position is captured at bind time, and the click listener reads mDatas at that
        // position only when the row is tapped.
        GlideUtil.setPianoBGNormal(mContext, mDatas.get(position).getClass_img(), holder.classImg);
        holder.className.setText(mDatas.get(position).getClass_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,
                        StudentClassDetailActivity.class);
                // These extra keys must match those read by StudentClassDetailActivity.initData; a
                // mismatch leaves its fields null.
                intent.putExtra("class_id", mDatas.get(position).getClass_id());
                intent.putExtra("teacher", mDatas.get(position).getT_truename());
                intent.putExtra("class_name", mDatas.get(position).getClass_name());
                mContext.startActivity(intent);
            }
        });

    }
}
