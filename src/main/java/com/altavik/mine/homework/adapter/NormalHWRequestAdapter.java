/*
 * Lists CThirdSet groups, and each row shows the set's name above a nested XRecyclerView of its
 * Require entries. Binding a row builds a new RequestAdapter over the set's request list. The
 * row's add control appends a Require to that set and refreshes the nested adapter. The remove
 * control drops the whole set from this adapter and redraws every row.
 */
package com.altavik.mine.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.Require;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.mine.homework.model.CThirdSet;

import java.util.List;

public class NormalHWRequestAdapter extends MTBaseAdapter<CThirdSet> {
    public NormalHWRequestAdapter(Context context, List<CThirdSet> dataList) {
        super(context, dataList);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from onCreateViewHolder below.
        initView((ViewHolder) holder,position);
    }

    private void initView(ViewHolder viewHolder, int position) {
        CThirdSet cThirdSet = data.get(position);
        // A new layout manager and nested adapter are made on every bind, including each rebind of
        // a recycled row.
        viewHolder.requestXr.setLayoutManager(new LinearLayoutManager(mContext));
        RequestAdapter requestAdapter=new RequestAdapter(mContext,cThirdSet.getRequestData());
        viewHolder.requestXr.setAdapter(requestAdapter);
        viewHolder.title.setText(cThirdSet.getName());
        viewHolder.removeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. notifyDataSetChanged rebinds the
                // rows, so their listeners pick up the shifted positions.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
        viewHolder.addLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new Require carries the set's lid, and only the nested adapter is refreshed,
                // not this one.
                cThirdSet.getRequestData().add(new Require(cThirdSet.getLid()));
                requestAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.normal_hwrequest_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.add_ll)
        LinearLayout addLl;
        @BindView(R.id.remove_ll)
        LinearLayout removeLl;
        @BindView(R.id.request_xr)
        XRecyclerView requestXr;
        @BindView(R.id.title)
        TextView title;
        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
