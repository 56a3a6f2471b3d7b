/*
 * Bridges a subclass's simple item callbacks (getLayoutId, attachToRoot, bindView, getCount) to
 * vLayout's DelegateAdapter.Adapter. Each row is one inflated layout wrapped in a bare
 * BaseViewHolder, and bindView receives only the row's root view. vLayout gets its LayoutHelper
 * from getLayoutHelper each time it calls onCreateLayoutHelper.
 */
package com.altavik.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * @describe: vLayout的Adapter，由子类通过getLayoutHelper提供LayoutHelper
 */
@Deprecated
public abstract class BaseDelegateAdapter
    extends DelegateAdapter.Adapter<BaseDelegateAdapter.BaseViewHolder>
    implements IOldAdapter {

  /**
   * 创建一个ViewHolder
   */
  public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
      super(view);
    }
  }

  protected abstract LayoutHelper getLayoutHelper();//创建LayoutHelper

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return getLayoutHelper();//每次onCreateLayoutHelper时才创建Layout
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating against parent gives the row layout params from the parent; whether it is attached
    // is left to attachToRoot.
    View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, attachToRoot());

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
