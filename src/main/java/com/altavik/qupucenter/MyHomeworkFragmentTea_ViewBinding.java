/*
 * Wires a MyHomeworkFragmentTea to its layout. The arrange and close text views, the recycler view
 * and the empty-state group are assigned to the fragment's fields. Clicks on both text views go to
 * the same onViewClicked, which receives the clicked view so it can tell them apart. unbind clears
 * the fields and detaches both listeners.
 */
package com.altavik.qupucenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class MyHomeworkFragmentTea_ViewBinding implements Unbinder {
  private MyHomeworkFragmentTea target;

  /**
   * Both saved views are kept only so unbind can detach their click listeners.
   */
  private View view7f0900ae;

  private View view7f0901c4;

  public MyHomeworkFragmentTea_ViewBinding(final MyHomeworkFragmentTea target, View source) {
    this.target = target;

    // The local view is reused: first for the arrange button, then for close, and each is saved to
    // its own field before being overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.arrange, "field 'arrange' and method 'onViewClicked'");
    target.arrange = Utils.castView(view, R.id.arrange, "field 'arrange'", TextView.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerview'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MyHomeworkFragmentTea target = this.target;
    // Nulling the target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrange = null;
    target.xRecyclerview = null;
    target.close = null;
    target.emptyLayout = null;

    // Both listeners capture the fragment, so they are removed before the saved views are dropped.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
  }
}
