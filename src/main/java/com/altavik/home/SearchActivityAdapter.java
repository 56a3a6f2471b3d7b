/*
 * A RecyclerView adapter for search results, built on MTBaseAdapter. Each row inflates
 * item_forum_act and binds its views through ButterKnife. When a row is bound, its untyped entry
 * in data is turned into a ForumTopicBean.DataBean by a JSON round trip, and its image, publish
 * time, view count, like count and title are filled in.
 */
package com.altavik.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.ForumTopicBean;
import com.glide.GlideUtil;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.utils.GsonUtils;

import java.util.List;

class SearchActivityAdapter extends MTBaseAdapter {

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.publish_date)
        TextView publishDate;
        @BindView(R.id.item_act_looking)
        TextView looking;
        @BindView(R.id.item_act_love)
        TextView love;
        @BindView(R.id.title)
        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they are ready before any bind call
            // reads them.
            ButterKnife.bind(this, itemView);

        }
    }

    public SearchActivityAdapter(Context mContext, List<Object> data) {
        super(mContext, data);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolder) {
            initView((ViewHolder) holder,position);
        }
    }
    private void initView(ViewHolder holder, int position) {
        // Serialising the entry to JSON and reading it back as DataBean works for any object whose
        // JSON fields match the bean, such as a map or another bean type.
        ForumTopicBean.DataBean dataBean = GsonUtils.toObject(GsonUtils.toJson(data.get(position)), ForumTopicBean.DataBean.class);
        // Uses only the first image. Setting the placeholder in the else branch keeps a recycled
        // holder from showing an earlier row's picture.
        if (dataBean.getL_img() != null && dataBean.getL_img().size() > 0) {
            GlideUtil.setImageWithPlaceholder(mContext, dataBean.getL_img().get(0), holder.img, R.drawable.zb_class_linshi);

        } else {
            holder.img.setImageResource(R.drawable.zb_class_linshi);
        }
        holder.publishDate.setText(TimeUtils.formatTime(dataBean.getL_addtime()));
        // Appending "" makes the argument a String; if the count is an int, setText(int) would
        // treat it as a string resource id.
        holder.looking.setText(dataBean.getL_history_num()+"");
        holder.love.setText(dataBean.getZan_num()+"");
        holder.title.setText(dataBean.getL_title());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflating with the parent and false gives the row the parent's layout params and leaves
        // attaching it to RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_forum_act, viewGroup, false));
    }

}
