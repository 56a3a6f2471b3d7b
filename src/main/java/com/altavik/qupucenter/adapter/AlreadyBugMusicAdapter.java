/*
 * Shows a list of CThirdSet entries in a RecyclerView, one row per entry with its name as the
 * title. MTBaseAdapter holds the context and the data list and calls back into onCreateViewHolder
 * and onBaseBindViewHolder. Each new row is inflated here and its views bound through ButterKnife,
 * then filled at bind time.
 */
package com.altavik.qupucenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.CThirdSet;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.List;

public class AlreadyBugMusicAdapter extends MTBaseAdapter {
    /**
     * The list is handed to MTBaseAdapter untyped and is read back by index as the protected data
     * field.
     */
    public AlreadyBugMusicAdapter(Context mContext, List data) {
        super(mContext, data);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView((ViewHolder) holder, position);
    }

    private void initView(ViewHolder holder, int position) {
        // Every element must be a CThirdSet, or the cast throws ClassCastException at bind time.
        final CThirdSet songs = (CThirdSet) data.get(position);
        holder.title.setText(songs.getName());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // RecyclerView attaches it itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.songs_print_item, parent, false));
        return holder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.print)
        public ImageView print;
        @BindView(R.id.ll)
        LinearLayout ll;

        /**
         * Binding runs in the constructor, so the title, print and ll fields are set before any
         * bind call reads them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
