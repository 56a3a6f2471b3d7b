/*
 * Finds the six views of a RequestAdapter row by id and assigns them to the holder. unbind sets
 * them all back to null and drops the holder reference, so each binding can be cleared only once.
 */
package com.altavik.mine.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class RequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RequestAdapter.ViewHolder target;

  public RequestAdapter$ViewHolder_ViewBinding(RequestAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field named in the
    // message.
    target.requestText = Utils.findRequiredViewAsType(source, R.id.request_text, "field 'requestText'", TextView.class);
    target.modeGroup = Utils.findRequiredViewAsType(source, R.id.modeGroup, "field 'modeGroup'", RadioGroup.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", RadioGroup.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Unlike the other five, this id comes from the com.piano.lib resource class, which matches
    // the holder's @BindView.
    target.delete = Utils.findRequiredViewAsType(source, com.piano.lib.R.id.delete, "field 'delete'", ImageView.class);
    target.timeRL = Utils.findRequiredViewAsType(source, R.id.time_rl, "field 'timeRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RequestAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestText = null;
    target.modeGroup = null;
    target.handle = null;
    target.time = null;
    target.delete = null;
    target.timeRL = null;
  }
}
