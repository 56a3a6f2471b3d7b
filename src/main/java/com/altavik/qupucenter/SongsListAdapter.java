/*
 * Shows playlists (Songs) as rows with a title and a song count, and opening one puts a
 * SongsDetailsFragment for it on top of R.id.content. The adapter's MySongsList is a cache shared
 * with that detail screen: the click handler compares its stored p_id with the tapped playlist's
 * id and clears the cached song data when they differ or when no id is stored yet. dataChange lets
 * the owner replace that shared object.
 */
package com.altavik.qupucenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.entity.Songs;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.qupucenter.model.MySongsList;

import java.util.List;

class SongsListAdapter extends MTBaseAdapter {
    View view;
    private MySongsList mySongsList = new MySongsList();

    public SongsListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            initData(viewHolder, position);
        }
    }

    private void initData(final ViewHolder viewHolder, final int position) {
        final Songs songs = (Songs) data.get(position);
        viewHolder.titleSongs.setText(songs.getTitle());
        // Appends the measure word 首 to the count, so 12 shows as "12首".
        viewHolder.numSongs.setText(songs.getNum() + "首");
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the stored id is "a" and "b" is tapped, p_id becomes "b" and the data is
                // cleared so the detail screen fetches; tapping "a" again keeps the data for
                // reuse.
                if (mySongsList.getP_id() != null && !mySongsList.getP_id().equals(songs.getId())) {//不等说明歌单列表发生了改变，清空歌单内容
                    mySongsList.setP_id(songs.getId());
                    mySongsList.setSonglistData(null);
                } else {
                    if (mySongsList.getP_id() == null) {//初始时将当前歌单id放入残久对象
                        mySongsList.setP_id(songs.getId());
                        mySongsList.setSonglistData(null);
                    }
                }
                final SongsDetailsFragment songsDetailsFragment = SongsDetailsFragment.newInstance(songs.getTitle(), songs.getId());
                // This must happen before commit, so that getData sees the shared object once the
                // fragment's view is created.
                songsDetailsFragment.notifyDataChange(mySongsList);//这里将该缓存画傲到下一个fragment
                // mContext must be a FragmentActivity for this cast to work.
                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                // add keeps this list underneath, and addToBackStack lets back pop out of the
                // detail screen and return to it.
                transaction.add(R.id.content, songsDetailsFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The field holds only the row inflated most recently.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_songs_list, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleSongs, numSongs;
        public ImageView moreIV;
        public RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            titleSongs = view.findViewById(R.id.title_songs);
            numSongs = view.findViewById(R.id.num_songs);
            moreIV = view.findViewById(R.id.more_iv);
        }
    }

    /**
     * SongsDetailsFragment fills this same object after fetching, so reopening that playlist
     * reuses the songs.
     */
    public void dataChange(MySongsList mySongsList) {
        this.mySongsList = mySongsList;
    }
}
