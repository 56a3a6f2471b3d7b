/*
 * Fills FinishNormalHwActivity's four display view fields and sends clicks on its three buttons to
 * onClick through debouncing listeners. unbind clears those fields and listeners and may be called
 * only once.
 */
package com.altavik.qupucenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class FinishNormalHwActivity_ViewBinding implements Unbinder {
  private FinishNormalHwActivity target;

  private View view2131298101;

  private View view2131298466;

  private View view2131296520;

  /**
   * Lookups go through the window's decor view, so setContentView must have run or the required
   * lookups throw.
   */
  public FinishNormalHwActivity_ViewBinding(FinishNormalHwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinishNormalHwActivity_ViewBinding(final FinishNormalHwActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // the layout must hold these exact widget types.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.listName = Utils.findRequiredViewAsType(source, R.id.list_name, "field 'listName'", TextView.class);
    target.requireText = Utils.findRequiredViewAsType(source, R.id.requireText, "field 'requireText'", TextView.class);
    target.screenPic = Utils.findRequiredViewAsType(source, R.id.screen_pic, "field 'screenPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131298101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_rl, "method 'onClick'");
    view2131298466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_record, "method 'onClick'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the field nulling below
    // still reaches the activity.
    FinishNormalHwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these activity fields are null, so any later use of them in the activity throws
    // NullPointerException.
    target.songName = null;
    target.listName = null;
    target.requireText = null;
    target.screenPic = null;

    // Removing each listener stops late clicks from calling onClick on an activity whose view
    // fields are already cleared.
    view2131298101.setOnClickListener(null);
    view2131298101 = null;
    view2131298466.setOnClickListener(null);
    view2131298466 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
