/*
 * Binds and releases the four row views of an AddStudentListAdapter.ViewHolder, in ButterKnife's
 * binding style. The constructor finds each view by id in source and casts it to the field's type;
 * a missing view makes that lookup fail. unbind clears the holder's fields and drops the target.
 */
package com.altavik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.CircleImageView;

public class AddStudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddStudentListAdapter.ViewHolder target;

  public AddStudentListAdapter$ViewHolder_ViewBinding(AddStudentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stuImg = Utils.findRequiredViewAsType(source, R.id.stu_img, "field 'stuImg'", CircleImageView.class);
    target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", TextView.class);
    target.stuPhone = Utils.findRequiredViewAsType(source, R.id.stu_phone, "field 'stuPhone'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  public void unbind() {
    AddStudentListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stuImg = null;
    target.stuName = null;
    target.stuPhone = null;
    target.add = null;
  }
}
