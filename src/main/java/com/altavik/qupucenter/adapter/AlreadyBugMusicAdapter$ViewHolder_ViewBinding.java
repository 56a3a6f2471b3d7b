/*
 * Binds the three view fields of an AlreadyBugMusicAdapter.ViewHolder to children of its inflated
 * row by resource id, and clears them again on unbind.
 */
package com.altavik.qupucenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class AlreadyBugMusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlreadyBugMusicAdapter.ViewHolder target;

  public AlreadyBugMusicAdapter$ViewHolder_ViewBinding(AlreadyBugMusicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the row has no view with this id, or if the view
    // has another type, so the layout must hold all three.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlreadyBugMusicAdapter.ViewHolder target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.print = null;
    target.ll = null;
  }
}
