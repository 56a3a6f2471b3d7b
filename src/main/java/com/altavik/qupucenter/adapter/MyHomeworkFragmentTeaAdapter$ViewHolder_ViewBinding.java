/*
 * Binds the five view fields of a MyHomeworkFragmentTeaAdapter.ViewHolder (index, title, type,
 * time and row container) to the views of its inflated row, and releases them on unbind.
 */
package com.altavik.qupucenter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class MyHomeworkFragmentTeaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyHomeworkFragmentTeaAdapter.ViewHolder target;

  public MyHomeworkFragmentTeaAdapter$ViewHolder_ViewBinding(
      MyHomeworkFragmentTeaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the row or names a view
    // of another type.
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyHomeworkFragmentTeaAdapter.ViewHolder target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.position = null;
    target.title = null;
    target.type = null;
    target.time = null;
    target.ll = null;
  }
}
