/*
 * Sets the single heading TextView of a TitleViewHolder and clears it again on unbind, with the
 * same contract as the item binding: a second unbind throws IllegalStateException.
 */
package com.altavik.classes;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClassAndstudentSelectAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ClassAndstudentSelectAdapter.TitleViewHolder target;

  public ClassAndstudentSelectAdapter$TitleViewHolder_ViewBinding(ClassAndstudentSelectAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks a TextView with this id.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassAndstudentSelectAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
