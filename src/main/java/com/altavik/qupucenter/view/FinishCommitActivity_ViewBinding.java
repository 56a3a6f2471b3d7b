/*
 * Connects FinishCommitActivity's two buttons to its onClick method through
 * DebouncingOnClickListener, and unbind detaches both listeners. The one-argument constructor
 * looks views up in the window's decor view, so the activity's content must be set before binding.
 */
package com.altavik.qupucenter.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class FinishCommitActivity_ViewBinding implements Unbinder {
  private FinishCommitActivity target;

  private View view2131297530;

  private View view2131297658;

  public FinishCommitActivity_ViewBinding(FinishCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinishCommitActivity_ViewBinding(final FinishCommitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the onClick method in
    // its message.
    view = Utils.findRequiredView(source, R.id.next_time, "method 'onClick'");
    view2131297530 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.practice, "method 'onClick'");
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null; nulling the view fields releases the
    // buttons.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297530.setOnClickListener(null);
    view2131297530 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
  }
}
