/*
 * Base RecyclerView adapter whose rows are the data items, followed by one loading-footer row once
 * addFootView has been called. getItemViewType gives the last position to the footer and asks
 * getMulitType for the rest. onCreateViewHolder builds the footer itself and passes other types to
 * onCreateMultiViewHolder. Binding skips the footer, so subclasses bind only data positions.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.R;

import java.util.List;

/**
 * RecyclerView 适配器基类：data 的每一项一行，addFootView() 之后末尾多一行加载脚。
 * 子类实现 onCreateViewHolder(ViewGroup) 与 onBaseBindViewHolder；多种行时覆盖
 * getMulitType 与 onCreateMultiViewHolder。
 */
public abstract class MTBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 行类型，取 ordinal() 作为 viewType
     */
    public enum ITEM_TYPE {
        /**
         * Only the ordinal is used, so reordering these constants changes every view type number.
         */
        ITEM1,
        TYPE_FOOTER,
        TYPE_EMPTY
    }

    protected Context mContext;
    protected List<T> data;
    /**
     * Either 0 or 1, added to the data count as the footer row.
     */
    public int footCount = 0;

    public MTBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * 列表末尾加一行加载脚（最后一页时调用）
     */
    public void addFootView() {
        footCount = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 10 items after addFootView give 11 rows, and position 10 is the footer. With
        // null data the count is just footCount.
        return (data == null ? 0 : data.size()) + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so positions 0 to data.size()-1 always go to
        // getMulitType.
        if (footCount > 0 && position == getItemCount() - 1) {
            return ITEM_TYPE.TYPE_FOOTER.ordinal();
        }
        // Subclass types must not equal TYPE_FOOTER's ordinal (1). Otherwise onCreateViewHolder
        // would build a footer for them and binding would skip them.
        return getMulitType(position);
    }

    /**
     * 数据行的类型，默认都是 ITEM1
     */
    public int getMulitType(int position) {
        return ITEM_TYPE.ITEM1.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_FOOTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loading, parent, false);
            return new FooterViewHolder(view);
        }
        return onCreateMultiViewHolder(parent, viewType);
    }

    /**
     * 按 getMulitType 的类型创建数据行，默认交给 onCreateViewHolder(ViewGroup)
     */
    public RecyclerView.ViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        // The default ignores viewType, so a subclass with several row types must override this
        // method as well as getMulitType.
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (holder instanceof FooterViewHolder) {
            return;
        }
        onBaseBindViewHolder(holder, position);
    }

    protected abstract void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public FooterViewHolder(View view) {
            super(view);
            // The footer layout must contain a view with the id loadmore.
            tv = view.findViewById(R.id.loadmore);
        }
    }
}
