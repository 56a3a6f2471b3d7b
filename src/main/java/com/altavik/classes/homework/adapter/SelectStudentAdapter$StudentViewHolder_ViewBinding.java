/*
 * Fills a StudentViewHolder's checkbox, image and name views from its row layout. Each is a
 * required lookup that fails in the constructor if its id is absent. unbind clears all three
 * fields once; a second call throws because target is already null.
 */
package com.altavik.classes.homework.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class SelectStudentAdapter$StudentViewHolder_ViewBinding implements Unbinder {
  private SelectStudentAdapter.StudentViewHolder target;

  public SelectStudentAdapter$StudentViewHolder_ViewBinding(SelectStudentAdapter.StudentViewHolder target,
      View source) {
    this.target = target;

    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
    target.ivStudentImg = Utils.findRequiredViewAsType(source, R.id.ivStudentImg, "field 'ivStudentImg'", ImageView.class);
    target.tvStuentName = Utils.findRequiredViewAsType(source, R.id.tvStuentName, "field 'tvStuentName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectStudentAdapter.StudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.ivStudentImg = null;
    target.tvStuentName = null;
  }
}
