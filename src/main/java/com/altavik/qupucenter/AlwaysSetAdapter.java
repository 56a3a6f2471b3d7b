/*
 * Binds each AlwaysSet.SongsListBean in the adapter's data to a row that shows its name, a VIP
 * sign and a now-playing sign, and posts the bean on the default EventBus when the row is tapped.
 * The AlwaysSet given at construction is read again on every bind, so rows that are rebound after
 * it changes show the new current list and position.
 */
package com.altavik.qupucenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.AlwaysSet;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlwaysSetAdapter extends MTBaseAdapter {
    /**
     * Shared playback state: only getCurrentList and getCurrentPosition are read, during each
     * bind.
     */
    AlwaysSet alwaysSet;
    public AlwaysSetAdapter(Context context, List list,AlwaysSet alwaysSet){
        super(context,list);
        this.alwaysSet=alwaysSet;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int RealPosition) {
        if (holder instanceof ViewHolder){
            initData((ViewHolder) holder,RealPosition);
        }
    }

    private void initData(ViewHolder holder, int RealPosition) {
        // The list is raw-typed, so every element must be a SongsListBean or this cast throws
        // ClassCastException.
        AlwaysSet.SongsListBean songsListBean = (AlwaysSet.SongsListBean) data.get(RealPosition);
        holder.title.setText(songsListBean.getName());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(songsListBean);
            }
        });
        // Only the exact string "0" hides the sign; any other value, such as "10", shows it.
        if (songsListBean.getIntegral().equals("0")){
            holder.vipSign.setVisibility(View.GONE);
        }else {
            holder.vipSign.setVisibility(View.VISIBLE);
        }

        // The marker shows only when the current list is 0 and this row's index equals the current
        // position. For example, a current position of 3 marks row 3 and hides the marker on every
        // other row, and a nonzero current list hides it on all rows.
        if (alwaysSet.getCurrentList()==0){
            if (RealPosition==alwaysSet.getCurrentPosition()) {
                holder.playingSign.setVisibility(View.VISIBLE);
            }else {
                holder.playingSign.setVisibility(View.GONE);
            }
        }else {
            holder.playingSign.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.alwaysset_item, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,vipSign;
        ImageView playingSign;
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            playingSign=itemView.findViewById(R.id.playing_sign);
            rl=itemView.findViewById(R.id.rl);
            vipSign=itemView.findViewById(R.id.vipSign);
        }
    }
}
