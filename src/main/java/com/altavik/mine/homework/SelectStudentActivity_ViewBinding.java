/*
 * Links SelectStudentActivity to its layout. The constructor finds the two list widgets by id and
 * assigns them to the activity's fields, and it gives back and complete debounced click listeners
 * that both call onViewClicked. unbind undoes all of this and may run only once.
 */
package com.altavik.mine.homework;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;
import com.altavik.widget.ExpandaleListViewInSV;

public class SelectStudentActivity_ViewBinding implements Unbinder {
  private SelectStudentActivity target;

  private View view7f090106;

  private View view7f0901dc;

  /**
   * Uses the window's decor view as the root, so it must be called after setContentView.
   */
  public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectStudentActivity_ViewBinding(final SelectStudentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the message names the field.
    target.classElv = Utils.findRequiredViewAsType(source, R.id.class_elv, "field 'classElv'", ExpandaleListViewInSV.class);
    target.studentLv = Utils.findRequiredViewAsType(source, R.id.student_lv, "field 'studentLv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectStudentActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classElv = null;
    target.studentLv = null;

    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
  }
}
