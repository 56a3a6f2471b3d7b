/*
 * Fills the five view fields of a MoreAndSingleViewHolder from its row layout: the position label,
 * the name, the must_login label, the description and the select checkbox. Each lookup is
 * required, so a layout lacking one of these ids fails in the constructor. unbind clears all five
 * fields once; a second call throws because target is already null.
 */
package com.altavik.classes.homework.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class SelectQumuAdapter$MoreAndSingleViewHolder_ViewBinding implements Unbinder {
  private SelectQumuAdapter.MoreAndSingleViewHolder target;

  public SelectQumuAdapter$MoreAndSingleViewHolder_ViewBinding(
      SelectQumuAdapter.MoreAndSingleViewHolder target, View source) {
    this.target = target;

    target.tvPostion = Utils.findRequiredViewAsType(source, R.id.tvPostion, "field 'tvPostion'", TextView.class);
    target.tvQumuName = Utils.findRequiredViewAsType(source, R.id.tvQumu, "field 'tvQumuName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectQumuAdapter.MoreAndSingleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPostion = null;
    target.tvQumuName = null;
    target.tvVip = null;
    target.tvDesc = null;
    target.cbSelect = null;
  }
}
