/*
 * Binds PrepareWorkFragment's RecyclerView and empty-state layout from its inflated view, failing
 * if either id is absent or of the wrong type; unbind later sets both fields back to null.
 */
package com.altavik.qupucenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class PrepareWorkFragment_ViewBinding implements Unbinder {
  private PrepareWorkFragment target;

  public PrepareWorkFragment_ViewBinding(PrepareWorkFragment target, View source) {
    this.target = target;

    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerview'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PrepareWorkFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerview = null;
    target.emptyLayout = null;
  }
}
