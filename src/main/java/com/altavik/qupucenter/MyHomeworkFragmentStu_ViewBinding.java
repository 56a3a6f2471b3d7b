/*
 * Wires a MyHomeworkFragmentStu to its layout. It finds the close button, tab strip, view pager
 * and progress text, assigns them to the fragment's fields, and routes clicks on the close button
 * to onViewClicked. unbind reverses this, removing the click listener as well as clearing the
 * fields.
 */
package com.altavik.qupucenter;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.PagerSlidingTabStrip;

public class MyHomeworkFragmentStu_ViewBinding implements Unbinder {
  private MyHomeworkFragmentStu target;

  /**
   * This reference is kept so unbind can still remove the close view's listener after the
   * fragment's own field has been nulled.
   */
  private View view7f0901c4;

  public MyHomeworkFragmentStu_ViewBinding(final MyHomeworkFragmentStu target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    view7f0901c4 = view;
    // A DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyHomeworkFragmentStu target = this.target;
    // A repeated unbind throws instead of touching the already-cleared fields and listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.progressText = null;

    // The listener is removed so the view no longer calls back into the fragment after it has been
    // unbound.
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
  }
}
