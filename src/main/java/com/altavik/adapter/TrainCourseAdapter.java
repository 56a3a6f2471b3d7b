/*
 * Feeds a RecyclerView of training courses with three row kinds: a course card, a loading footer,
 * or a single empty-state row. getItemCount and getItemViewType together decide the kinds. An
 * empty list gives one empty row; otherwise there is one row per course plus footCount footer rows
 * at the end. onCreateViewHolder builds the holder for each kind, and onBindViewHolder fills only
 * course cards. Tapping a card opens the training detail screen with the course's fields.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.TrainCourseBean;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.live.TrainingClassDetailActivity;
import com.altavik.utils.ScreenUtils;
import com.altavik.widget.SettingZbRoomPopuWin;

import java.util.List;

public class TrainCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SettingZbRoomPopuWin  popuWin;
    /**
     * Either 0 or 1. addFootView sets it to 1 and nothing here sets it back.
     */
    public int footCount =0;
    /**
     * Decided once in the constructor from the list size at that moment, and nothing here clears
     * it. While it is true, getItemViewType returns the empty type for every position.
     */
    public boolean empty_flag = false;

    String zbType = "";
    Context mContext;
    LayoutInflater inflater;
    List<TrainCourseBean.DataBean> data;

    public TrainCourseAdapter(Context mContext,List<TrainCourseBean.DataBean> data,String zbType) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.data = data;
        this.zbType = zbType;
        if (data.size() == 0){
            empty_flag = true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (empty_flag){
            return ITEM_TYPE.TYPE_EMPTY.ordinal();
        }else {
            // With the footer on, the last position is the footer. For example, 5 courses give
            // getItemCount 6 and position 5 is the footer.
            if (footCount  > 0 && position == getItemCount() - 1) {
                return ITEM_TYPE.TYPE_FOOTER.ordinal();
            }
            return ITEM_TYPE.ITEM1.ordinal();
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the empty-state layout has a slot; footCount is
        // ignored in that case.
        if (data.size()==0){
            return 1;
        }else {
            return data.size() + footCount;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh = null;

        if(viewType == TrainCourseAdapter.ITEM_TYPE.ITEM1.ordinal()){
            return new TrainCourseAdapter.TrainingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_training_item, null));
        }else if(viewType == TrainCourseAdapter.ITEM_TYPE.TYPE_FOOTER.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loading,parent,false);
            vh = new FooterViewHolder(view);
        }else if(viewType == TrainCourseAdapter.ITEM_TYPE.TYPE_EMPTY.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_status,parent,false);
            vh = new EmptyViewHolder(view);
        }
        // An unknown view type leaves vh null, so getItemViewType may only return the three
        // ITEM_TYPE ordinals.
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        // only course items carry data; empty and footer rows are static
        if (holder instanceof TrainingViewHolder) {
            initTrainingData((TrainingViewHolder) holder, p);
        }
    }

    private void initTrainingData(TrainingViewHolder holder, final int p){
        GlideUtil.setImageWithPlaceholder(mContext, data.get(p).getImg(), holder.img, R.drawable.home_fyb_icon);
        holder.title.setText(data.get(p).getTitle_name());
        holder.time.setText(data.get(p).getS_time());
        holder.teacher.setText(data.get(p).getTeacher_info());
        // The listener captures the bound position p and reads the course again at tap time. Each
        // extra is trimmed, so a null field throws when tapped.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrainingClassDetailActivity.class);
                intent.putExtra("title",data.get(p).getTitle_name().trim());
                intent.putExtra("kid",data.get(p).getKid().trim());
                intent.putExtra("sign",data.get(p).getSign().trim());
                intent.putExtra("img",data.get(p).getImg().trim());
                intent.putExtra("zhubo_truename",data.get(p).getZhubo_truename().trim());

                mContext.startActivity(intent);
            }
        });
    }

    public enum ITEM_TYPE{
        TYPE_EMPTY,
        ITEM1,
        TYPE_FOOTER
    }

    private class TrainingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cv;
        ImageView img;

        TextView title;
        TextView time;
        TextView teacher;
        public TrainingViewHolder(View itemView) {
            super(itemView);
            cv = (LinearLayout) itemView.findViewById(R.id.item_ll);
            img = (ImageView) itemView.findViewById(R.id.img);
            // The image spans the screen width at a 5:4 width-to-height ratio using integer math:
            // a 1080-pixel-wide screen gives 1080/5*4 = 864 pixels high. These params are
            // FrameLayout params.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenWidth(mContext)/5*4);
            img.setLayoutParams(layoutParams);
            title = (TextView) itemView.findViewById(R.id.title);
            time= (TextView) itemView.findViewById(R.id.time);
            teacher= (TextView) itemView.findViewById(R.id.teacher);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        public FooterViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.loadmore);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.empty_text);
        }
    }
    /**
     * Only sets the count; the caller must call a notify method before the footer row appears.
     */
    public void addFootView(){
        footCount = 1;
    }
}
