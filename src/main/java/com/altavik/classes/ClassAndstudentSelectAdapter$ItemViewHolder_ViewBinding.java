/*
 * Copies the check box, avatar image and name text views of an inflated select row into an
 * ItemViewHolder. unbind clears them again, so the holder no longer references the row.
 */
package com.altavik.classes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

/**
 * Binds the three ItemViewHolder fields. findRequiredViewAsType throws if an id is missing from the
 * layout or has another view type.
 */
public class ClassAndstudentSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ClassAndstudentSelectAdapter.ItemViewHolder target;

  public ClassAndstudentSelectAdapter$ItemViewHolder_ViewBinding(ClassAndstudentSelectAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.isCheck = Utils.findRequiredViewAsType(source, R.id.is_check, "field 'isCheck'", CheckBox.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassAndstudentSelectAdapter.ItemViewHolder target = this.target;
    // this.target is set to null before the fields are cleared, so a second unbind always takes
    // this branch and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isCheck = null;
    target.head = null;
    target.studentName = null;
  }
}
