/*
 * Connects a QpLookRecordAdapter ViewHolder to its row by finding four views by id and typing
 * them, and fails if any required view is missing; unbind clears those fields.
 */
package com.altavik.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class QpLookRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QpLookRecordAdapter.ViewHolder target;

  public QpLookRecordAdapter$ViewHolder_ViewBinding(QpLookRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.vipSign = Utils.findRequiredViewAsType(source, R.id.vipSign, "field 'vipSign'", TextView.class);
  }

  @Override
  public void unbind() {
    QpLookRecordAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemTime = null;
    target.rl = null;
    target.vipSign = null;
  }
}
