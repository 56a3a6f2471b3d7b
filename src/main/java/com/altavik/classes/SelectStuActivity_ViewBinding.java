/*
 * Connects SelectStuActivity's fields and click handling to views found under a source view, in
 * the ButterKnife binding style. The one-argument constructor uses the window's decor view as that
 * source. Each clickable view is kept in a field so unbind can detach its listener later, and
 * every click is forwarded to target.onClick through a DebouncingOnClickListener. unbind clears
 * the fields and listeners, and it can only run once.
 */
package com.altavik.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.opencv.R;

public class SelectStuActivity_ViewBinding implements Unbinder {
  private SelectStuActivity target;

  private View backClickView;

  private View rightTextClickView;

  private View inputTimeClickView;

  public SelectStuActivity_ViewBinding(SelectStuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectStuActivity_ViewBinding(final SelectStuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and its message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.middleText = Utils.findRequiredViewAsType(source, com.altavik.R.id.head_middle_text, "field 'middleText'", TextView.class);
    view = Utils.findRequiredView(source, com.altavik.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, com.altavik.R.id.right_text, "field 'rightText'", TextView.class);
    rightTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selStuListView = Utils.findRequiredViewAsType(source, com.altavik.R.id.select_stu_listView, "field 'selStuListView'", ListView.class);
    // input_time has no field on the target; it is looked up only so that its clicks reach
    // onClick.
    view = Utils.findRequiredView(source, com.altavik.R.id.input_time, "method 'onClick'");
    inputTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectStuActivity target = this.target;
    // Because target is cleared just below, a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.middleText = null;
    target.rightText = null;
    target.selStuListView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through a click callback.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    inputTimeClickView.setOnClickListener(null);
    inputTimeClickView = null;
  }
}
