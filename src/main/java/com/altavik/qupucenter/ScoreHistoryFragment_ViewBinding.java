/*
 * Connects ScoreHistoryFragment's xRecyclerview field to the x_recyclerview view when constructed,
 * and nulls that field on unbind.
 */
package com.altavik.qupucenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class ScoreHistoryFragment_ViewBinding implements Unbinder {
  private ScoreHistoryFragment target;

  @UiThread
  public ScoreHistoryFragment_ViewBinding(ScoreHistoryFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not an XRecyclerView, so the layout must
    // contain x_recyclerview.
    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind fail with the check above rather than act twice.
    this.target = null;

    target.xRecyclerview = null;
  }
}
