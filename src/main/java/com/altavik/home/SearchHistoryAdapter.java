/*
 * Lists past search records: each row shows a record's key, and tapping the row writes that key
 * into the search box held by the adapter. MTBaseAdapter supplies the data list and context and
 * calls onCreateViewHolder and onBaseBindViewHolder, and ButterKnife fills the holder's views.
 */
package com.altavik.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.SearchRecord;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

class SearchHistoryAdapter extends MTBaseAdapter {
    /**
     * A weak reference does not keep the EditText alive; get() returns null once the EditText has
     * been collected.
     */
    WeakReference<EditText> editText;

    public SearchHistoryAdapter(Context mContext, List<SearchRecord> mData, EditText editText) {
        super(mContext, mData);
        this.editText = new WeakReference<EditText>(editText);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof SearchHistoryAdapter.ViewHolder) {
            initView((SearchHistoryAdapter.ViewHolder) viewHolder, position);
        }
    }

    private void initView(SearchHistoryAdapter.ViewHolder viewHolder, int position) {
        // The cast assumes every list item is a SearchRecord; any other type throws
        // ClassCastException here.
        final SearchRecord item = (SearchRecord) data.get(position);
        viewHolder.textView.setText(item.getKey());
        // The listener captures this bind's record, and binding the recycled row again replaces
        // the listener, so a tap always writes the key the row currently shows.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.get().setText(item.getKey());
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.history_item, viewGroup, false);
        return new SearchHistoryAdapter.ViewHolder(mView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.text)
        TextView textView;
        @BindView(R.id.ll)
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills textView and linearLayout through SearchHistoryAdapter$ViewHolder_ViewBinding;
            // both views must exist in history_item.
            ButterKnife.bind(this, itemView);
        }
    }
}
