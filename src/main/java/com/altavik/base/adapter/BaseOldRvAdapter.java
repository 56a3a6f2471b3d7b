/*
 * Plain RecyclerView version of the same pattern: rows are inflated from getLayoutId, wrapped in
 * an empty holder, bound through bindView on the row view, and counted by getCount.
 */
package com.altavik.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @describe: 旧版普通RecyclerView的Adapter, 省略ViewHolder
 */
@Deprecated
public abstract class BaseOldRvAdapter
    extends RecyclerView.Adapter<BaseOldRvAdapter.BaseViewHolder>
    implements IOldAdapter {

  public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Assigned from the parent on every onCreateViewHolder, so it is null until the first holder is
   * created; bindView runs after that and can use it.
   */
  public Context context;

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, attachToRoot());
    BaseViewHolder baseViewHolder = new BaseViewHolder(view);
    return baseViewHolder;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    bindView(holder.itemView, position);
  }

  @Override
  public int getItemCount() {
    return getCount();
  }
}
