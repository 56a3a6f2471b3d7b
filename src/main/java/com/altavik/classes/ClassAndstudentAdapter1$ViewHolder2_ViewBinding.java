package com.altavik.classes;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the single title TextView. A missing or mistyped view makes binding throw.
 */
public class ClassAndstudentAdapter1$ViewHolder2_ViewBinding implements Unbinder {
  private ClassAndstudentAdapter1.ViewHolder2 target;

  public ClassAndstudentAdapter1$ViewHolder2_ViewBinding(ClassAndstudentAdapter1.ViewHolder2 target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassAndstudentAdapter1.ViewHolder2 target = this.target;
    // A second unbind call throws, as target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
