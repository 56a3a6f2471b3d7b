/*
 * Lists HomeworkListItem entries in a RecyclerView, one row per homework with a padded index, a
 * classify label, the first song's list name and the creation time. MTBaseAdapter supplies the
 * context and data list and drives onCreateViewHolder and onBaseBindViewHolder. Rows are inflated
 * from the myhomework_list_tea layout and their views bound through ButterKnife before any data is
 * written.
 */
package com.altavik.qupucenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.HomeworkListItem;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.List;

public class MyHomeworkFragmentTeaAdapter extends MTBaseAdapter {

    public MyHomeworkFragmentTeaAdapter(Context mContext, List data) {
        super(mContext, data);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initData((ViewHolder) holder, position);
    }

    private void initData(ViewHolder holder, int position) {
        // Every element must be a HomeworkListItem, or the cast throws at bind time.
        final HomeworkListItem homeworkListItem = (HomeworkListItem) data.get(position);

        // Positions are zero-based and only those below 9 get a leading zero, so 0 shows "00" and
        // 8 shows "08", while 9 shows "9" and 12 shows "12".
        if (position < 9) {
            holder.position.setText("0" + position);
        } else {
            holder.position.setText(position + "");
        }

        // Classify "0" gets the first label on a blue rounded background and "1" the second on
        // yellow. Any other value leaves the type view as it was last set, which for a recycled
        // row is the previous item's label. getClassify must not return null, or equals throws.
        if (homeworkListItem.getClassify().equals("0")) {
            holder.type.setText("弹奏");
            holder.type.setBackgroundResource(R.drawable.bgr_blue_round);
        } else if (homeworkListItem.getClassify().equals("1")) {
            holder.type.setText("预习");
            holder.type.setBackgroundResource(R.drawable.bgr_yellow_round);
        }
        // Only the first song names the row, so getSongs must hold at least one element of type
        // HomeworkListItem.Songs; an empty list makes get(0) throw.
        holder.title.setText(((HomeworkListItem.Songs) homeworkListItem.getSongs().get(0)).getList_name());
        holder.time.setText(homeworkListItem.getCreate_time());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated with the parent's layout params but not attached; RecyclerView adds
        // it itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.myhomework_list_tea, parent, false));
        return holder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.position)
        TextView position;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.ll)
        LinearLayout ll;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
