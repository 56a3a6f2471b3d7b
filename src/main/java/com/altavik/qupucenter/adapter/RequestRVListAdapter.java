/*
 * Package-private adapter over a list of HomeworkDetailData.Requires entries, which it hands
 * unchanged to MTBaseAdapter.
 */
package com.altavik.qupucenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.HomeworkDetailData;
import com.altavik.adapter.MTBaseAdapter;

import java.util.List;

class RequestRVListAdapter extends MTBaseAdapter {
    /**
     * The typed list goes straight to MTBaseAdapter; this class keeps no fields of its own.
     */
    public RequestRVListAdapter(Context mContext, List<HomeworkDetailData.Requires> data) {
        super(mContext, data);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

}
