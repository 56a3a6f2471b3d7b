/*
 * Copies eleven views from one row view into a NoCheckAdapter.ClassViewHolder and later clears
 * them again. The constructor fills the holder's fields by id, and unbind sets them back to null.
 * The binding keeps the holder between those two calls, so unbind must follow construction and may
 * run only once.
 */
package com.altavik.mine.homework.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class NoCheckAdapter$ClassViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind, which is how a repeated call is detected.
   */
  private NoCheckAdapter.ClassViewHolder target;

  public NoCheckAdapter$ClassViewHolder_ViewBinding(NoCheckAdapter.ClassViewHolder target, View source) {
    this.target = target;

    // The lookup fails at construction if homework_class_item lacks this id or has another view
    // type there. The quoted name is only used in the error text.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ImageView.class);
    // The id for name comes from com.piano.lib's R class, while the other ten lookups use the
    // app's own R.
    target.name = Utils.findRequiredViewAsType(source, com.piano.lib.R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.musicName, "field 'musicName'", TextView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mode'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(source, R.id.workDate, "field 'workDate'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.student = Utils.findRequiredViewAsType(source, R.id.student, "field 'student'", TextView.class);
    target.todo = Utils.findRequiredViewAsType(source, R.id.todo, "field 'todo'", TextView.class);
    target.todoBox = Utils.findRequiredViewAsType(source, R.id.todoBox, "field 'todoBox'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NoCheckAdapter.ClassViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, and then each holder field is nulled, so neither
    // side keeps the row's views.
    this.target = null;

    target.headIcon = null;
    target.name = null;
    target.type = null;
    target.date = null;
    target.musicName = null;
    target.mode = null;
    target.workDate = null;
    target.result = null;
    target.student = null;
    target.todo = null;
    target.todoBox = null;
  }
}
