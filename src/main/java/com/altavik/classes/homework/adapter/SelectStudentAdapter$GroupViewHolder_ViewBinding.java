/*
 * Fills a GroupViewHolder's group-name text view from its row layout, using a required lookup that
 * fails in the constructor if the id is absent. unbind clears the field once; a second call throws
 * because target is already null.
 */
package com.altavik.classes.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class SelectStudentAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private SelectStudentAdapter.GroupViewHolder target;

  public SelectStudentAdapter$GroupViewHolder_ViewBinding(SelectStudentAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectStudentAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
