/*
 * Shows community activity posts in a grid, one card per post with a cover image, formatted date,
 * view count, like count and title. The adapter keeps its own copy of the list. updateItemData
 * replaces one entry and posts its index to a Handler, which later rewrites only that card's like
 * count, and only if the card is on screen. setGridView must be called first, or those in-place
 * updates reach no view.
 */
package com.altavik.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.ForumTopicBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.TimeUtils;
import com.altavik.R;

import java.util.ArrayList;

/**
 * 社区活动
 *
 */
public class ForumActAdapter extends BaseAdapter {
    /**
     * Private copy of the caller's list; setData and updateItemData change this copy, not the
     * caller's.
     */
    private ArrayList<ForumTopicBean.DataBean> mData;
    Context context;
public ForumActAdapter(ArrayList<ForumTopicBean.DataBean> data,Context context) {
        // Because the list is copied, later edits to the passed list do not show until setData is
        // called.
        mData = new ArrayList<ForumTopicBean.DataBean>(data);
        this.context=context;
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
        // Each call inflates a new row and injects a new holder, so convertView is never reused
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_act, parent, false);
        ForumVideoHolder videoHolder=new ForumVideoHolder();
        view.setTag(videoHolder);
        ViewUtils.inject(videoHolder,view);

        ForumTopicBean.DataBean item = getItem(position);
        // Only the first image in l_img is loaded; when there are no images, the ImageView is left
        // as the layout gives it.
        if(item.getL_img()!=null && item.getL_img().size()>0) {
            GlideUtil.setImageWithPlaceholder(context, item.getL_img().get(0), videoHolder.img, R.drawable.zb_class_linshi);
        }
        videoHolder.publishDate.setText(TimeUtils.formatTime(item.getL_addtime()));
        videoHolder.looking.setText(item.getL_history_num()+"");
        videoHolder.love.setText(item.getZan_num()+"");
        videoHolder.title.setText(item.getL_title());
        return view;
    }


    private class ForumVideoHolder{
        @ViewInject(R.id.img)
        ImageView img;
        @ViewInject(R.id.publish_date)
        TextView publishDate;
        @ViewInject(R.id.item_act_looking)
        TextView looking;
        @ViewInject(R.id.item_act_love)
        TextView love;
        @ViewInject(R.id.title)
        TextView title;
    }
    /**
     * Created with the no-argument constructor, so its messages run on the looper of the thread
     * that built the adapter.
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
        // The entry is replaced before the message is sent, so updateItem, which runs later, reads
        // the new data.
        mData.set(index, data);
        Log.d("RefreshNum", "onStop: tempNum："+data.getZan_num()+" index："+index);
        han.sendMessage(msg);

    }
    private GridView mGridView;
    /**
     * Changes just the visible row for index instead of redrawing the whole grid.
     */
    private void updateItem(int index) {
        if (mGridView != null) {
            int start = mGridView.getFirstVisiblePosition();
            // Child views are numbered from the first visible position: with first visible 6 and
            // index 8, the row is child 2. An off-screen row gives null and is skipped; it picks
            // up the new value at its next getView.
            View view = mGridView.getChildAt(index - start);

            ForumTopicBean.DataBean verifiedUser = getItem(index);
            Log.d("RefreshNum", "onStop: tempNum："+"index："+index+"zanmum"+verifiedUser.getZan_num());
            if ( view != null && verifiedUser!=null) {
                TextView textView=(TextView)view.findViewById(R.id.item_act_love);
                if (textView!=null){
                    // An empty like count is shown as blank text.
                    textView.setText(TextUtils.isEmpty(verifiedUser.getZan_num())?"":verifiedUser.getZan_num());
                }
            }
        }
    }
    public void setGridView(GridView mGridView) {
        this.mGridView = mGridView;
    }
}
