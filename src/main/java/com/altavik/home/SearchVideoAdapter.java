/*
 * Shows video search results. Items arrive as plain Objects and are converted to
 * ForumTopicBean.DataBean on every bind. Each row shows the cover, view and like counts, and
 * title, and a tap opens VideoDetailActivity for the item's post id.
 */
package com.altavik.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.ForumTopicBean;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.forum.VideoDetailActivity;
import com.altavik.utils.GsonUtils;
import com.altavik.widget.ShapedImageView;

import java.util.List;

class SearchVideoAdapter extends MTBaseAdapter {
    public SearchVideoAdapter(Context mContext, List<Object> mData) {
        super(mContext, mData);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof ViewHolder) {
            initView((ViewHolder) viewHolder, position);
        }
    }

    private void initView(ViewHolder viewHolder, int position) {
        // Writes the item to JSON with Gson and reads it back as DataBean, so any object whose
        // JSON fields match DataBean can be bound. The cost is one round trip per bind.
        final ForumTopicBean.DataBean dataBean = GsonUtils.toObject(GsonUtils.toJson(data.get(position)), ForumTopicBean.DataBean.class);
        // Concatenating with "" turns the count into text; a bare int passed to setText would be
        // read as a string resource id.
        viewHolder.looking.setText(dataBean.getL_history_num() + "");
        viewHolder.love.setText(dataBean.getZan_num() + "");
        // The placeholder drawable shows while the cover loads.
        GlideUtil.setImageWithPlaceholder(mContext, dataBean.getL_photo(), viewHolder.img, R.drawable.zb_class_linshi);
        viewHolder.title.setText(dataBean.getL_title());
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is held as a String and parsed here, so a non-numeric id throws
                // NumberFormatException on tap.
                VideoDetailActivity.start(mContext, Integer.parseInt(dataBean.getTiezi_id()));
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_video, viewGroup, false);
        return new ViewHolder(mView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.forum_video_img)
        ShapedImageView img;
        @BindView(R.id.item_video_looking)
        TextView looking;
        @BindView(R.id.item_video_love)
        TextView love;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five fields through SearchVideoAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
