/*
 * Looks up the title text view and the nested list inside a RequestXRVAdapter.ViewHolder's item
 * view and stores them in its fields; unbind clears them again, and the constructor fails if
 * either view is missing.
 */
package com.altavik.mine.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class RequestXRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RequestXRVAdapter.ViewHolder target;

  public RequestXRVAdapter$ViewHolder_ViewBinding(RequestXRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RequestXRVAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above.
    this.target = null;

    target.title = null;
    target.xRecyclerview = null;
  }
}
