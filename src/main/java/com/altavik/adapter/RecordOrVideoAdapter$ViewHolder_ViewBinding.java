/*
 * Binds the four views of one adapter row into the row holder's fields, and later clears them. The
 * constructor looks up each id in the source view and casts it to the expected widget type. After
 * that, unbind nulls the fields.
 */
package com.altavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class RecordOrVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordOrVideoAdapter.ViewHolder target;

  public RecordOrVideoAdapter$ViewHolder_ViewBinding(RecordOrVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // edit fails here at bind time rather than later.
    target.myRecordImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'myRecordImg'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecordOrVideoAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call sees null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecordImg = null;
    target.itemName = null;
    target.itemTime = null;
    target.rl = null;
  }
}
