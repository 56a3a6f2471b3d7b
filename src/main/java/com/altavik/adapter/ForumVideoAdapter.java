/*
 * Shows community videos in a grid, with a thumbnail, view count, like count and title in each
 * cell, and reuses recycled cells through a holder stored in the view's tag. The adapter keeps its
 * own copy of the list. updateItemData swaps one entry and posts its index to a Handler, which
 * then rewrites that cell's view and like counts if the cell is visible. setGridView must be
 * called before those updates can reach a view.
 */
package com.altavik.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.ForumTopicBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;

import java.util.ArrayList;

/**
 * 社区视频
 *
 */
public class ForumVideoAdapter extends BaseAdapter {
    private ArrayList<ForumTopicBean.DataBean> mData;

    public ForumVideoAdapter(ArrayList<ForumTopicBean.DataBean> data) {
        mData = new ArrayList<ForumTopicBean.DataBean>(data);
    }

    public void setData(ArrayList<ForumTopicBean.DataBean> data) {
        mData = new ArrayList<ForumTopicBean.DataBean>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ForumTopicBean.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ForumVideoHolder videoHolder;
        // With no recycled cell, a new one is inflated and its holder stored as the tag; otherwise
        // the stored holder is reused. Every field set below must therefore be reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_video, parent, false);
            videoHolder = new ForumVideoHolder();
            convertView.setTag(videoHolder);
            ViewUtils.inject(videoHolder, convertView);
        } else {
            videoHolder = (ForumVideoHolder) convertView.getTag();
        }

        ForumTopicBean.DataBean item = getItem(position);
        videoHolder.looking.setText(item.getL_history_num()+"");
        videoHolder.love.setText(item.getZan_num()+"");
        // Sets the thumbnail height to four fifths of half the grid width, using integer division.
        // For width 1080: 1080/2 = 540, 540/5 = 108, and 108*4 = 432 pixels.
        videoHolder.img.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,parent.getWidth()/2/5*4));
        GlideUtil.setImageWithPlaceholder(context,item.getL_photo(),videoHolder.img,R.drawable.zb_class_linshi);
        videoHolder.title.setText(item.getL_title());
        return convertView;
    }


    private class ForumVideoHolder{
        @ViewInject(R.id.forum_video_img)
        ImageView img;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.item_video_looking)
        TextView looking;
        @ViewInject(R.id.item_video_love)
        TextView love;
}
    /**
     * Bound to the looper of the thread that created the adapter, so updateItem runs there after
     * updateItemData returns.
     */
    private Handler han=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateItem(msg.arg1);
        }
    };
    public void updateItemData(ForumTopicBean.DataBean data, int index){
        Message msg=Message.obtain();
        msg.arg1=index;
        // The entry is replaced before posting, so the later updateItem sees the new counts.
        mData.set(index, data);
        han.sendMessage(msg);

    }
    private GridView mGridView;
    private void updateItem(int index) {


        if (mGridView != null) {
            int start = mGridView.getFirstVisiblePosition();
            // The grid numbers its children from the first visible position. An index that is off
            // screen gives null, and that cell is left for getView to refresh when it scrolls into
            // view.
            View view = mGridView.getChildAt(index - start);

            ForumTopicBean.DataBean verifiedUser = getItem(index);

            if ( view != null && verifiedUser!=null) {
               TextView textView=(TextView)view.findViewById(R.id.item_video_looking);
                TextView textView1=(TextView)view.findViewById(R.id.item_video_love);
                // Both count views must be found before either one is changed; empty counts are
                // shown as blank.
                if (textView!=null && textView1!=null){
                    textView.setText(TextUtils.isEmpty(verifiedUser.getL_history_num())?"":verifiedUser.getL_history_num());
                    textView1.setText(TextUtils.isEmpty(verifiedUser.getZan_num())?"":verifiedUser.getZan_num());
                }
            }
        }
    }
    public void setGridView(GridView mGridView) {
        this.mGridView = mGridView;
    }
}
