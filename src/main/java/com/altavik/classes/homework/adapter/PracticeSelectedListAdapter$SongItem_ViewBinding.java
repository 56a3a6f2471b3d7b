/*
 * Connects a SongItem to its row view. The constructor looks up the name text view and the remove
 * button, and sends debounced button clicks to onRemove. unbind undoes this once, clearing the
 * field and the click listener; a second call throws because target is already null.
 */
package com.altavik.classes.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class PracticeSelectedListAdapter$SongItem_ViewBinding implements Unbinder {
  private PracticeSelectedListAdapter.SongItem target;

  /**
   * Kept so that unbind can detach the click listener set in the constructor.
   */
  private View view7f090143;

  public PracticeSelectedListAdapter$SongItem_ViewBinding(
      final PracticeSelectedListAdapter.SongItem target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRemove, "method 'onRemove'");
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemove();
      }
    });
  }

  @Override
  public void unbind() {
    PracticeSelectedListAdapter.SongItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;

    view7f090143.setOnClickListener(null);
    view7f090143 = null;
  }
}
