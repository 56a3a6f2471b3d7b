/*
 * Lists people in a RecyclerView, each with a circular avatar loaded through GlideUtil and a
 * trimmed nickname. Only the first row shows the teacherTv label. The holder fills its views
 * through xUtils injection in its constructor.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.XueyuanListBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;

import java.util.List;

public class XueyuanListAdapter extends RecyclerView.Adapter<XueyuanListAdapter.ViewHolder> {

    private Context mContext;
    private List<XueyuanListBean.DataBean> mData;

    public XueyuanListAdapter(Context mContext, List<XueyuanListBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xueyuan_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both strings are trimmed, so a null headerimg or nickname throws a NullPointerException
        // here.
        GlideUtil.setCircleGlides(mContext, mData.get(position).getHeaderimg().trim(), holder.xueyuanAvatar);
        holder.name.setText(mData.get(position).getNickname().trim());
        // The visibility is set on every bind because holders are recycled. INVISIBLE keeps the
        // label's space, so names line up across rows.
        if (position == 0) {
            holder.teacherTv.setVisibility(View.VISIBLE);
        } else {
            holder.teacherTv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.xueyuan_avatar)
        ImageView xueyuanAvatar;
        @ViewInject(R.id.teacher_tv)
        TextView teacherTv;
        /**
         * This id comes from the com.piano.lib resources, not the app's own R.
         */
        @ViewInject(com.piano.lib.R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
