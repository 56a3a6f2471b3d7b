/*
 * Binds QuPu2Activity's RecyclerView field rv from the window's decor view or from a given root.
 * Binding throws if the view is absent. unbind nulls the field and throws if it is called a second
 * time.
 */
package com.brivotia.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aib.modulequku.R;

public class QuPu2Activity_ViewBinding implements Unbinder {
  private QuPu2Activity target;

  public QuPu2Activity_ViewBinding(QuPu2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuPu2Activity_ViewBinding(QuPu2Activity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuPu2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
