/*
 * Shows a MySongsList's songs as rows with a zero-padded index, the song name and sname, a vipSign
 * marker and a more icon. The constructor gives the list's song data to MTBaseAdapter and keeps
 * the MySongsList, so binding can read each item, currentList and currentPosition. Tapping a row
 * posts that row's SongsItem on the default EventBus.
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

import com.entity.SongsItem;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.qupucenter.model.MySongsList;

import org.greenrobot.eventbus.EventBus;

class SongsItemAdapter extends MTBaseAdapter {

    private MySongsList mySongsList;

    public SongsItemAdapter(Context mContext, MySongsList songsItems) {
        super(mContext, songsItems.getSonglistData());
        mySongsList = songsItems;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            initData(viewHolder,position);
        }
    }
    private void initData(final ViewHolder viewHolder, final int position){
        // Items are read from the stored MySongsList by position and cast to SongsItem.
        final SongsItem songsItem = (SongsItem) mySongsList.getSonglistData().get(position);
        // Indexes below 10 get a leading zero: position 7 shows "07", position 12 shows "12".
        if(position<10){
            viewHolder.position.setText("0"+position);
        }else{
            viewHolder.position.setText(""+position);
        }
        viewHolder.name.setText(songsItem.getName());
        viewHolder.sName.setText(songsItem.getSname());
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {//设置点击事件,点击后的音频与同一个list列表绑定
            @Override
            public void onClick(View v) {
                // Any subscriber registered for SongsItem receives the tapped song.
                EventBus.getDefault().post(songsItem);
            }
        });
        // vipSign is hidden when integral is 0 and shown for any other value.
        if(songsItem.getIntegral()==0){
            viewHolder.vipSign.setVisibility(View.GONE);
        }else{
            viewHolder.vipSign.setVisibility(View.VISIBLE);
        }
        // The more icon shows only when currentList is 1 and this row is currentPosition; every
        // branch sets visibility so recycled rows do not keep an earlier state.
        if(mySongsList.getCurrentList()==1){
            if(position==mySongsList.getCurrentPosition()){
                viewHolder.more.setVisibility(View.VISIBLE);
            }else{
                viewHolder.more.setVisibility(View.GONE);
            }
        }else{
            viewHolder.more.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.score_songs_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once when the row is created, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView position;
        TextView name;
        TextView sName;
        RelativeLayout rl;
        ImageView more;
        TextView vipSign;
        public ViewHolder(View view) {
            super(view);
            position = view.findViewById(R.id.position);
            name = view.findViewById(com.piano.lib.R.id.name);
            sName = view.findViewById(R.id.sname);
            rl = view.findViewById(R.id.rl);
            more = view.findViewById(R.id.more);
            vipSign = view.findViewById(R.id.vipSign);
        }
    }
}
