/*
 * Binds each student to a row showing an avatar, nickname, rank and time value. onCreateViewHolder
 * inflates a row, and the holder's constructor fills its annotated view fields through xUtils
 * injection. init then fills them from the entry at that position in the list shared with
 * StudentClassDetailActivity. The rank comes from the row position, not from any field of the
 * entry, so it follows the order the server returns.
 */
package com.altavik.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ShowStudentDetailBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.utils.NumberFormatUtil;
import com.altavik.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

class StudentClassDetailAdapter extends MTBaseAdapter {
    /**
     * The constructor replaces this empty list with the activity's own list object, so appended
     * students show after notifyDataSetChanged.
     */
    private List<ShowStudentDetailBean.DataBean.StudentsBean> mDatas = new ArrayList<>();
    private Context mContext;

    public StudentClassDetailAdapter(Context context, List datas) {
        super(context, datas);
        mContext = context;
        mDatas = datas;
    }


    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            init((ViewHolder) holder, position);
        }
    }

    private void init(ViewHolder holder, int position) {
        GlideUtil.setUserHeadNormal(mContext, mDatas.get(position).getHeaderimg(), holder.stuImg);
        holder.stuName.setText(mDatas.get(position).getNickname());
        // The rank is position plus one, formatted by NumberFormatUtil.formatInteger and placed
        // into the stu_order string resource; for example, position 0 is shown as rank 1.
        holder.stuOrder.setText(String.format(mContext.getResources().getString(R.string.stu_order), NumberFormatUtil
                .formatInteger(position + 1)));
        // The entry's long_time value is inserted into the play_time string resource as given.
        holder.time.setText(String.format(mContext.getResources().getString(R.string.play_time), mDatas.get(position).getLong_time()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_class_detail, parent, false);
        return new ViewHolder(convertView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.stu_img)
        CircleImageView stuImg;
        @ViewInject(R.id.stu_name)
        TextView stuName;
        @ViewInject(R.id.stu_order)
        TextView stuOrder;
        @ViewInject(R.id.time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Injection fills the four annotated fields from itemView once per holder, so init can
            // use them directly.
            ViewUtils.inject(this, itemView);
        }
    }
}
