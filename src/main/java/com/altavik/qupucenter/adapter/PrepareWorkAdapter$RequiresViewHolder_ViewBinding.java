/*
 * Binds the seven view fields of a PrepareWorkAdapter.RequiresViewHolder to its inflated row,
 * including the nested score_rv RecyclerView that the adapter later fills with each item's
 * requirements. unbind clears those fields once and refuses to run again.
 */
package com.altavik.qupucenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class PrepareWorkAdapter$RequiresViewHolder_ViewBinding implements Unbinder {
  private PrepareWorkAdapter.RequiresViewHolder target;

  public PrepareWorkAdapter$RequiresViewHolder_ViewBinding(PrepareWorkAdapter.RequiresViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the row lacks the id or the view is not of the
    // given type. The preparework_item_normal layout must therefore hold all seven views, score_rv
    // among them.
    target.scoreRV = Utils.findRequiredViewAsType(source, R.id.score_rv, "field 'scoreRV'", RecyclerView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.playingSign = Utils.findRequiredViewAsType(source, R.id.playing_sign, "field 'playingSign'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vipSign = Utils.findRequiredViewAsType(source, R.id.vipSign, "field 'vipSign'", TextView.class);
    target.sname = Utils.findRequiredViewAsType(source, R.id.sname, "field 'sname'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrepareWorkAdapter.RequiresViewHolder target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreRV = null;
    target.position = null;
    target.playingSign = null;
    target.title = null;
    target.vipSign = null;
    target.sname = null;
    target.ll = null;
  }
}
