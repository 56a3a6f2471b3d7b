/*
 * Connects each view field of a class-status row holder to its view in an inflated row, and later
 * releases them. The constructor finds every view by id, casts it to the field's type, and fails
 * at once if a view is missing. unbind clears the held target before nulling the fields, so a
 * second call throws instead of running again.
 */
package com.altavik.mine.homework.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.CircleImageView;

public class ClassStatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassStatusListAdapter.ViewHolder target;

  public ClassStatusListAdapter$ViewHolder_ViewBinding(ClassStatusListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    // The name view is found by an id from the com.piano.lib resource class, not the app's own R,
    // so the row layout has to contain that library id.
    target.name = Utils.findRequiredViewAsType(source, com.piano.lib.R.id.name, "field 'name'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.arrows = Utils.findRequiredViewAsType(source, R.id.arrows, "field 'arrows'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassStatusListAdapter.ViewHolder target = this.target;
    // target is set to null just below, so a repeated unbind reaches this check and throws rather
    // than touching a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.remark = null;
    target.time = null;
    target.ll = null;
    target.remind = null;
    target.checkBox = null;
    target.arrows = null;
  }
}
