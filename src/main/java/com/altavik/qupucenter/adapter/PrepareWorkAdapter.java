/*
 * Shows the play list items of a HomeWorkList in a RecyclerView, in one of two row styles chosen
 * by the type given at construction. The data list comes from the HomeWorkList, and the adapter
 * keeps the list itself so each bind can read getCurrentList and getCurrentPosition. A row whose
 * position matches the current position, while the current list equals this adapter's type, shows
 * the playing sign in place of its index. Row taps, or taps inside the nested requirement list,
 * post the item on the default EventBus so a subscriber elsewhere can act on it.
 */
package com.altavik.qupucenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.HomeworkDetailData;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.mine.homework.adapter.HwDetailRequestAdapter;
import com.altavik.qupucenter.model.HomeWorkList;
import com.altavik.qupucenter.model.HomeworkPlayListItem;

import org.greenrobot.eventbus.EventBus;

public class PrepareWorkAdapter extends MTBaseAdapter {

    /**
     * Kept for the playing-row check at bind time, so a changed current list or position only
     * shows after those rows are bound again.
     */
    private HomeWorkList homeWorkList;
    /**
     * Compared against getCurrentList to find the playing row, and a value of 4 selects the
     * requirement row style.
     */
    private int type;

    public PrepareWorkAdapter(Context mContext, HomeWorkList homeWorkList, int type) {
        // The items list from getHomeworkPlayListItems becomes MTBaseAdapter's data.
        super(mContext, homeWorkList.getHomeworkPlayListItems());
        this.homeWorkList = homeWorkList;
        this.type = type;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Since type is fixed, every holder is of one class, so only one branch ever runs for a
        // given adapter.
        if (holder instanceof ViewHolder)
            initData((ViewHolder) holder, position);
        else if (holder instanceof RequiresViewHolder)
            initRequiresData((RequiresViewHolder) holder, position);
    }

    private void initRequiresData(RequiresViewHolder holder, int position) {
        final HomeworkPlayListItem homeworkListItem = (HomeworkPlayListItem) data.get(position);
        // Zero-based positions up to 9 get a leading zero, so 0 shows "00", 9 shows "09" and 10
        // shows "10".
        if (position <= 9) {
            holder.position.setText("0" + position);
        } else {
            holder.position.setText(position + "");
        }
        holder.title.setText(homeworkListItem.getList_name());
        holder.sname.setText(homeworkListItem.getSongs_name());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The playing row is marked only when the current list equals this adapter's type.
        // Otherwise every row shows its index.
        if (homeWorkList.getCurrentList() == type) {
            if (homeWorkList.getCurrentPosition() == position) {
                holder.playingSign.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the index's space in the layout, so the row does not shift when
                // the sign takes its place.
                holder.position.setVisibility(View.INVISIBLE);
            } else {
                holder.playingSign.setVisibility(View.GONE);
                holder.position.setVisibility(View.VISIBLE);
            }
        } else {
            holder.playingSign.setVisibility(View.GONE);
            holder.position.setVisibility(View.VISIBLE);
        }

        // A nonzero integral shows the vip mark. Both branches set the visibility, so a recycled
        // row never keeps the previous item's mark.
        if (homeworkListItem.getIntegral() != 0) {
            holder.vipSign.setVisibility(View.VISIBLE);
        } else {
            holder.vipSign.setVisibility(View.GONE);
        }

        // A new layout manager and a new requirement adapter are made each time the row is bound,
        // so scrolling rebuilds the nested list for the bound item.
        holder.scoreRV.setLayoutManager(new LinearLayoutManager(mContext));
        HwDetailRequestAdapter requestAdapter = new HwDetailRequestAdapter(mContext, homeworkListItem.getRequires(), 0, true, "0", new HwDetailRequestAdapter.RecordVideoClick() {
            @Override
            public void onclick(HomeworkDetailData.Requires requires) {
                // Two events go out in order: first the play list item, then the tapped
                // requirement, so a subscriber can see the item before its requirement.
                EventBus.getDefault().post(homeworkListItem);
                EventBus.getDefault().post(requires);
            }
        });
        holder.scoreRV.setAdapter(requestAdapter);
    }

    private void initData(ViewHolder holder, int position) {
        final HomeworkPlayListItem homeworkListItem = (HomeworkPlayListItem) data.get(position);
        if (position <= 9) {
            holder.position.setText("0" + position);
        } else {
            holder.position.setText(position + "");
        }
        holder.title.setText(homeworkListItem.getList_name());
        holder.sname.setText(homeworkListItem.getSongs_name());
        // Progress reads completed over count, so 2 done out of 5 shows "2/5".
        holder.progress.setText(homeworkListItem.getCompleted() + "/" + homeworkListItem.getCount());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row posts this row's item, captured as final when the row was
                // bound.
                EventBus.getDefault().post(homeworkListItem);
            }
        });
        // Same playing-row rule as for requirement rows: the sign shows only when both the current
        // list and the current position match.
        if (homeWorkList.getCurrentList() == type) {
            if (homeWorkList.getCurrentPosition() == position) {
                holder.playingSign.setVisibility(View.VISIBLE);
                holder.position.setVisibility(View.INVISIBLE);
            } else {
                holder.playingSign.setVisibility(View.GONE);
                holder.position.setVisibility(View.VISIBLE);
            }
        } else {
            holder.playingSign.setVisibility(View.GONE);
            holder.position.setVisibility(View.VISIBLE);
        }
        if (homeworkListItem.getIntegral() != 0) {
            holder.vipSign.setVisibility(View.VISIBLE);
        } else {
            holder.vipSign.setVisibility(View.GONE);
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Type 4 inflates the requirement layout with its nested score list. Any other type uses
        // the plain layout with a progress text.
        if (type == 4)
            return new RequiresViewHolder(LayoutInflater.from(mContext).inflate(R.layout.preparework_item_normal, parent, false));
        else
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.preparework_item, parent, false));
    }

    /**
     * Plain row holder; ButterKnife binds its views in the constructor, before any bind call reads
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.position)
        public TextView position;
        @BindView(R.id.playing_sign)
        ImageView playingSign;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.vipSign)
        TextView vipSign;
        @BindView(R.id.sname)
        TextView sname;
        @BindView(R.id.progress)
        TextView progress;
        @BindView(R.id.ll)
        LinearLayout ll;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Requirement row holder; like ViewHolder, but with a nested score RecyclerView in place of
     * the progress text.
     */
    static class RequiresViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.position)
        public TextView position;
        @BindView(R.id.playing_sign)
        ImageView playingSign;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.vipSign)
        TextView vipSign;
        @BindView(R.id.sname)
        TextView sname;
        @BindView(R.id.score_rv)
        RecyclerView scoreRV;
        @BindView(R.id.ll)
        LinearLayout ll;


        RequiresViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
