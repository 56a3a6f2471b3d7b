/*
 * Fills RecyclerView rows from a ranked list of hot post items, showing avatar, nickname, title,
 * formatted time, view count and a numbered rank badge. The same list is handed to the base
 * adapter and also kept here. onCreateViewHolder inflates tiezi_item and caches its views in a
 * ViewHolder. onBaseBindViewHolder then passes those holders to init, which reads the item at the
 * bound position, and tapping a row opens the post detail screen for that item's id.
 */
package com.altavik.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.glide.GlideUtil;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.forum.CirclePageDetailActivity;
import com.altavik.live.model.HotTieZi;

import java.util.List;

public class HotTieZiAdapter extends MTBaseAdapter {
    Context context;
    List<HotTieZi.DataBean> data;
    FragmentManager fm;
    public HotTieZiAdapter(Context context, List<HotTieZi.DataBean> data,
                           FragmentManager supportFragmentManager
      ) {
        super(context, data);
        this.context = context;
        this.data = data;
        fm = supportFragmentManager ;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ViewHolder rows are filled in; any other holder type is left as it is.
        if (holder instanceof ViewHolder) {
            init((ViewHolder) holder, position);
        }
    }

    /**
     * Reads data.get(position) for every field, so position must be a valid index into the list
     * shared with the base adapter.
     */
    private void init(ViewHolder holder, final int position) {
        GlideUtil.setUserHeadNormal(context, data.get(position).getHeaderimg(),
          holder.head);

        holder.name.setText(data.get(position).getNickname());

        holder.title.setText(data.get(position).getL_title());
        //截取时间
        holder.time.setText(TimeUtils.formatTime(data.get(position).getL_addtime()));

        holder.main_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传入id
                CirclePageDetailActivity.start(context, Integer.parseInt(data.get(position)
                  .getTiezi_id()));
            }
        });
        holder.lookNum.setText(data.get(position).getL_history_num());
        // The badge text is one-based, so the item at index 0 shows 1.
        holder.iconLevelText.setText(String.valueOf(position + 1));
        // Every branch sets a background, so a recycled row never keeps the badge of the rank it
        // showed before. Indices 0, 1 and 2 get their own drawables, and all later ones share the
        // default.
        if (position == 0) {
            holder.iconLevelText.setBackground(context.getResources()
              .getDrawable(R.drawable.zui_level_first));
        } else if (position == 1) {
            holder.iconLevelText.setBackground(context.getResources()
              .getDrawable(R.drawable.zui_level_second));
        } else if (position == 2) {
            holder.iconLevelText.setBackground(context.getResources()
              .getDrawable(R.drawable.zui_level_third));
        } else {
            holder.iconLevelText.setBackground(context.getResources()
              .getDrawable(R.drawable.zui_level_default));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.tiezi_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        TextView title;
        TextView time;
        ViewGroup main_cl;
        TextView iconLevelText;
        TextView lookNum;

        public ViewHolder(View itemView) {
            super(itemView);
            main_cl = itemView.findViewById(R.id.main_cl);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(com.piano.lib.R.id.name);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            iconLevelText = itemView.findViewById(R.id.icon_level_image);
            lookNum = itemView.findViewById(R.id.look_num);
        }
    }

}
