package com.altavik.classes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

/**
 * Binds the three ViewHolder1 fields. findRequiredViewAsType throws if an id is missing from the
 * layout or has another view type.
 */
public class ClassAndstudentAdapter1$ViewHolder1_ViewBinding implements Unbinder {
  private ClassAndstudentAdapter1.ViewHolder1 target;

  public ClassAndstudentAdapter1$ViewHolder1_ViewBinding(ClassAndstudentAdapter1.ViewHolder1 target,
      View source) {
    this.target = target;

    target.isCheck = Utils.findRequiredViewAsType(source, R.id.is_check, "field 'isCheck'", CheckBox.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassAndstudentAdapter1.ViewHolder1 target = this.target;
    // unbind may run only once, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isCheck = null;
    target.head = null;
    target.studentName = null;
  }
}
