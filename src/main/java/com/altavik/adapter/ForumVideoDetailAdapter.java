/*
 * Shows the comments on a community video detail screen, one row per comment with avatar,
 * nickname, formatted time and text. Rows are recycled through a holder kept in the view's tag.
 * The adapter works on its own copy of the list, which setData replaces.
 */
package com.altavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.TopicDetailBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.TimeUtils;
import com.altavik.R;

import java.util.ArrayList;

/**
 * 社区视频详情
 *
 */
public class ForumVideoDetailAdapter extends BaseAdapter {
    private ArrayList<TopicDetailBean.CommentData> mData;

    public ForumVideoDetailAdapter(ArrayList<TopicDetailBean.CommentData> data) {
        // The given list is copied, so later changes to it do not show until setData is called
        // with it.
        mData = new ArrayList<TopicDetailBean.CommentData>(data);
    }

    public void setData(ArrayList<TopicDetailBean.CommentData> data) {
        mData = new ArrayList<TopicDetailBean.CommentData>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TopicDetailBean.CommentData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ForumVideoDetailHolder videoHolder;
        // A fresh row is inflated and injected only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_page_detail, parent, false);
            videoHolder = new ForumVideoDetailHolder();
            convertView.setTag(videoHolder);
            ViewUtils.inject(videoHolder, convertView);
        } else {
            videoHolder = (ForumVideoDetailHolder) convertView.getTag();
        }

        TopicDetailBean.CommentData item = getItem(position);
        // ic_default_avatar is passed as the placeholder image for the avatar load.
        GlideUtil.setImageWithPlaceholder(context, item.getHeaderimg(), videoHolder.userPhoto, R.drawable.ic_default_avatar);
        videoHolder.nickName.setText(item.getNickname());
        // When re_time is empty, the date view is left untouched, so a recycled row keeps the date
        // of the comment it showed before.
        if (!TextUtils.isEmpty(item.getRe_time())){
            videoHolder.publishDate.setText(TimeUtils.formatTime(item.getRe_time()));
        }

        videoHolder.commentText.setText(item.getRe_content());
        return convertView;
    }

    class ForumVideoDetailHolder {
        @ViewInject(R.id.user_photo)
        ImageView userPhoto;
        @ViewInject(R.id.nick_name)
        TextView nickName;
        @ViewInject(R.id.publish_date)
        TextView publishDate;
        @ViewInject(R.id.comment_text)
        TextView commentText;
    }
}
