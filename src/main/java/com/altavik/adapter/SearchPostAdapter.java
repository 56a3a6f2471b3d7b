/*
 * Backs a RecyclerView of post search results on top of MTBaseAdapter, which supplies the data
 * list and mContext. Each item is held as a plain Object. Binding converts it through JSON into a
 * ForumTopicBean.DataBean, fills avatar, nickname, time, text and like count, and makes the row
 * layout open CirclePageDetailActivity for the post's tiezi_id.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.ForumTopicBean;
import com.glide.GlideUtil;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.forum.CirclePageDetailActivity;
import com.altavik.utils.GsonUtils;
import com.altavik.widget.CircleImageView;

import java.util.List;

//帖子
public class SearchPostAdapter extends MTBaseAdapter {

    public SearchPostAdapter(List<Object> data, Context context) {
        super(context, data);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched by this adapter.
        if (holder instanceof CirclePageHolder) {
            initData(((CirclePageHolder) holder), position);
        }

    }

    private void initData(CirclePageHolder holder, int position) {
        // The Gson round trip turns whatever object the list holds into a DataBean by matching
        // JSON field names; it runs again on every bind.
        final ForumTopicBean.DataBean temp = GsonUtils.toObject(GsonUtils.toJson(data.get(position)), ForumTopicBean.DataBean.class);
        GlideUtil.setUserHeadNormal(mContext, temp.getHeaderimg(), holder.userPhoto);
        holder.userName.setText(temp.getNickname());
        holder.publishDate.setText(TimeUtils.formatTime(temp.getL_addtime()));
        holder.desc.setText(temp.getL_content());
        holder.love.setText(temp.getZan_num() + "");
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tiezi_id must be a numeric string, otherwise Integer.parseInt throws.
                CirclePageDetailActivity.start(mContext, Integer.parseInt(temp.getTiezi_id()));
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_page_search, parent, false);
        return new CirclePageHolder(view);
    }


    public class CirclePageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_photo)
        CircleImageView userPhoto;
        @BindView(R.id.title_primary)
        TextView userName;
        @BindView(R.id.title_second)
        TextView publishDate;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.item_topic_love)
        TextView love;
        @BindView(R.id.item_circle_layout)
        RelativeLayout rl;

        public CirclePageHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching CirclePageHolder_ViewBinding class,
            // which throws if a view is missing.
            ButterKnife.bind(this, view);
        }
    }
}
