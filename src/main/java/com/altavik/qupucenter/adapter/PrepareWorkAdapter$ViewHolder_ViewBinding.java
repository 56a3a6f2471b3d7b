/*
 * Binds the seven view fields of a PrepareWorkAdapter.ViewHolder, among them the progress text and
 * the playing sign, to its inflated row, and clears them on unbind.
 */
package com.altavik.qupucenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class PrepareWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrepareWorkAdapter.ViewHolder target;

  public PrepareWorkAdapter$ViewHolder_ViewBinding(PrepareWorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the row lacks the id or holds another view type.
    // The preparework_item layout must hold all seven views, progress included.
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.playingSign = Utils.findRequiredViewAsType(source, R.id.playing_sign, "field 'playingSign'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vipSign = Utils.findRequiredViewAsType(source, R.id.vipSign, "field 'vipSign'", TextView.class);
    target.sname = Utils.findRequiredViewAsType(source, R.id.sname, "field 'sname'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrepareWorkAdapter.ViewHolder target = this.target;
    // unbind works once only; after the target is nulled, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.position = null;
    target.playingSign = null;
    target.title = null;
    target.vipSign = null;
    target.sname = null;
    target.progress = null;
    target.ll = null;
  }
}
