/*
 * Finds the recycler view and the name text view in a CurrentAlwaysSetFragment's layout and
 * assigns them to its fields; unbind sets those fields back to null.
 */
package com.altavik.qupucenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class CurrentAlwaysSetFragment_ViewBinding implements Unbinder {
  private CurrentAlwaysSetFragment target;

  public CurrentAlwaysSetFragment_ViewBinding(CurrentAlwaysSetFragment target, View source) {
    this.target = target;

    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerview'", XRecyclerView.class);
    target.sidName = Utils.findRequiredViewAsType(source, R.id.sid_name, "field 'sidName'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentAlwaysSetFragment target = this.target;
    // A second unbind throws here instead of nulling the fields again. The target is cleared
    // first, so the binding keeps no reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerview = null;
    target.sidName = null;
  }
}
