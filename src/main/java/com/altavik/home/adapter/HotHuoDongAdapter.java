/*
 * Ranks hot activity posts. Each row shows the poster's header image, title, formatted add time,
 * view count and a 1-based rank badge, with their own backgrounds for the top three and a default
 * for the rest. A tap opens ActDetailActivity with the post id as an int and the image value as a
 * Serializable extra. The adapter keeps typed copies of the list and context it also hands to
 * MTBaseAdapter.
 */
package com.altavik.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.altavik.forum.ActDetailActivity;
import com.altavik.live.model.HotHuoDong;

import java.io.Serializable;
import java.util.List;

public class HotHuoDongAdapter extends MTBaseAdapter {
    /**
     * Hides the base class's data field, so inside this class data is the typed list passed to the
     * constructor.
     */
    List<HotHuoDong.DataBean> data;
    Context context;
    FragmentManager fm;

    public HotHuoDongAdapter(Context context, List<HotHuoDong.DataBean> data, FragmentManager fm) {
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
        // When the header image URL is empty nothing is loaded and the row's image is cleared.
        if (!TextUtils.isEmpty(data.get(position).getHeaderimg())) {
            GlideUtil.setUserHeadNormal(context, data.get(position).getHeaderimg(), holder.head);
        } else {
            // Rows are recycled, so without this a reused row would keep the previous item's
            // header image.
            holder.head.setImageDrawable(null);
        }
        holder.title.setText(data.get(position).getL_title());
        // TimeUtils.formatTime turns the raw add time into the displayed text.
        holder.time.setText(TimeUtils.formatTime(data.get(position).getL_addtime()));
        holder.main_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActDetailActivity.class);
                // The id is stored as a String and sent as an int; a non-numeric id throws
                // NumberFormatException on tap.
                intent.putExtra("topic_id", Integer.parseInt(data.get(position).getTiezi_id()));
                // The cast makes putExtra store the value as a Serializable extra. Its runtime
                // type must implement Serializable, or the tap throws ClassCastException.
                intent.putExtra("imgurl", (Serializable) data.get(position).getL_img());
                Log.d("????", "onClick: " + data.get(position).getL_img().toString());
                context.startActivity(intent);
            }
        });
        // The like_num view is filled with getL_history_num.
        holder.like_num.setText(data.get(position).getL_history_num());
        // Rank is position plus one: position 0 shows "1".
        holder.iconLevelImage.setText(String.valueOf(position + 1));
        // Only positions 0 to 2 get their own backgrounds. For example, position 3 shows "4" on
        // the default badge.
        if (position == 0) {
            holder.iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_first));
        } else if (position == 1) {
            holder.iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_second));
        } else if (position == 2) {
            holder.iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_third));
        } else {
            holder.iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_default));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_item, viewGroup, false);
        return new ViewHolder(mView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView title, time, like_num;
        TextView iconLevelImage;
        ViewGroup main_cl;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up by id, so any id missing from activity_item leaves its field
            // null and binding it throws.
            main_cl = itemView.findViewById(R.id.main_cl);
            head = itemView.findViewById(R.id.head);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            like_num = itemView.findViewById(R.id.like_num);
            iconLevelImage = itemView.findViewById(R.id.icon_level_image);
        }
    }
}
