/*
 * Finds the recycler view in a MySongsListFragment's layout and assigns it to the fragment's
 * xRecyclerview field; unbind sets that field back to null.
 */
package com.altavik.qupucenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class MySongsListFragment_ViewBinding implements Unbinder {
  private MySongsListFragment target;

  public MySongsListFragment_ViewBinding(MySongsListFragment target, View source) {
    this.target = target;

    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MySongsListFragment target = this.target;
    // Because target is cleared first, a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerview = null;
  }
}
