/*
 * Lists submitted homework entries in a ListView, each row showing the student's avatar, nickname,
 * playing mode, piece and playing duration. Rows are recycled through the view's tag, and each
 * bind overwrites every field.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.CorrectHomeWorkBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;

import java.util.List;

public class CorrectHwAdapter extends BaseAdapter {
    Context mContext;
    List<CorrectHomeWorkBean.DataBean> beanlist;
    LayoutInflater inflater;

    public CorrectHwAdapter(Context context, List<CorrectHomeWorkBean.DataBean> list) {
        mContext = context;
        beanlist = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, which the adapter holds without copying.
        return beanlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view arrives, and its holder is stored in
        // the tag for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.correct_hw_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An empty image URL shows the default avatar; any other URL loads rounded with a
        // crossfade.
        if (!beanlist.get(position).getImg().equals("")) {
            GlideUtil.setRoundImageWithCrossfade(mContext, beanlist.get(position).getImg(), holder.hwImageView);
        } else {
            holder.hwImageView.setImageResource(R.drawable.ic_default_avatar);
        }
        holder.hwWorkName.setText(beanlist.get(position).getNickname());
        holder.hwWay.setText("弹奏方式:" + beanlist.get(position).getType());
        holder.hwTimeTitle.setText("弹奏曲目:" + beanlist.get(position).getSongs_name());
        // A duration not starting with 0 gets the minutes suffix, so "15" shows as 弹奏时长:15分钟,
        // while "0" is shown bare as 弹奏时长:0.
        if (!beanlist.get(position).getPlayer_time().startsWith("0")) {
            holder.timeLong.setText("弹奏时长:" + beanlist.get(position).getPlayer_time() + "分钟");
        } else {
            holder.timeLong.setText("弹奏时长:" + beanlist.get(position).getPlayer_time());
        }

        return view;
    }

    static class ViewHolder {
        @ViewInject(R.id.home_work_head)
        ImageView hwImageView;
        @ViewInject(R.id.home_work_name)
        TextView hwWorkName;
        @ViewInject(R.id.home_work_way)
        TextView hwWay;
        @ViewInject(R.id.home_work_title)
        TextView hwTimeTitle;
        @ViewInject(R.id.home_work_time_long)
        TextView timeLong;
    }
}
