/*
 * Ranks hot videos. Each row shows the cover, title, view and like counts and a 1-based rank
 * badge, with its own background for each of the first four places and a default for the rest. A
 * tap opens VideoDetailActivity for the row's post id. The adapter keeps its own typed copy of the
 * list and context it hands to MTBaseAdapter and reads rows from it.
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
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.forum.VideoDetailActivity;
import com.altavik.live.model.HotShiPin;

import java.util.ArrayList;
import java.util.List;

public class HOtShiPinAdapter extends MTBaseAdapter {
    FragmentManager fm;
    /**
     * Hides the base class's data field with a typed list; the constructor replaces this initial
     * empty list with the caller's list.
     */
    private List<HotShiPin.DataBean> data = new ArrayList<>();

    private Context context;

    public HOtShiPinAdapter(Context context, List<HotShiPin.DataBean> data, FragmentManager fm) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.fm = fm;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Holders of any other type are left unbound.
            init((ViewHolder) holder, position);
        }

    }

    private void init(ViewHolder holder, final int position) {
        // The same drawable serves as placeholder and error image, so the row shows it while
        // loading and when loading fails.
        GlideUtil.setImageWithPlaceHolderAndError(context, data.get(position).getL_photo(), holder.head, R.drawable.hot_video_default, R.drawable.hot_video_default);
        holder.title.setText(data.get(position).getL_title());
        holder.browse_num.setText(data.get(position).getL_history_num());
        holder.like_num.setText(data.get(position).getZan_num());
        holder.mainCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed at bind time, but the list is read at tap time, so the click
                // opens whatever item is then at that index. A non-numeric post id throws
                // NumberFormatException.
                VideoDetailActivity.start(context, Integer.parseInt(data.get(position).getTiezi_id()));
            }
        });
        // The rank is position plus one: position 0 shows "1".
        holder.iconLevelText.setText(String.valueOf(position+1));
        // Positions 0 to 3 each get their own background. For example, position 5 shows "6" on the
        // default badge.
        if (position == 0) {
            holder.iconLevelText.setBackground(context.getResources().getDrawable(R.drawable.zui_level_first));
        } else if (position == 1) {
            holder.iconLevelText.setBackground(context.getResources().getDrawable(R.drawable.zui_level_second));
        } else if (position == 2) {
            holder.iconLevelText.setBackground(context.getResources().getDrawable(R.drawable.zui_level_third));
        } else if (position == 3) {
            holder.iconLevelText.setBackground(context.getResources().getDrawable(R.drawable.zui_level_forth));
        }  else {
            holder.iconLevelText.setBackground(context.getResources().getDrawable(R.drawable.zui_level_default));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflates with the parent's context rather than the stored one; attachToRoot is false
        // because RecyclerView attaches rows itself.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item, viewGroup, false);
        return new ViewHolder(mView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView title, browse_num, like_num;
        ViewGroup mainCl;
        TextView iconLevelText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up by id, so a missing id in video_item leaves its field null and
            // the bind throws NullPointerException.
            mainCl = itemView.findViewById(R.id.main_cl);
            head = itemView.findViewById(R.id.head);
            title = itemView.findViewById(R.id.title);
            like_num = itemView.findViewById(R.id.like_num);
            browse_num = itemView.findViewById(R.id.browse_num);
            // The rank badge is a TextView whose text and background are both set on every bind.
            iconLevelText = itemView.findViewById(R.id.icon_level_image);
        }
    }
}
