/*
 * Connects ClassStatusListActivity's recyclerView and batchCorrect fields to views under a root
 * view, and sends clicks on batch_correct to the activity's onClick through a
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * root. unbind nulls the fields and removes the click listener, and throws if called a second
 * time.
 */
package com.altavik.mine.homework.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class ClassStatusListActivity_ViewBinding implements Unbinder {
  private ClassStatusListActivity target;

  /**
   * Holds the batch_correct view so unbind can remove the listener from that same view.
   */
  private View view7f090119;

  public ClassStatusListActivity_ViewBinding(ClassStatusListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassStatusListActivity_ViewBinding(final ClassStatusListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.batch_correct, "field 'batchCorrect' and method 'onClick'");
    target.batchCorrect = Utils.castView(view, R.id.batch_correct, "field 'batchCorrect'", TextView.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassStatusListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.batchCorrect = null;

    view7f090119.setOnClickListener(null);
    view7f090119 = null;
  }
}
