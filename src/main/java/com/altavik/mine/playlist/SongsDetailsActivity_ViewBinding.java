/*
 * Connects the activity's views and clicks. The constructor looks up each required view under
 * source and assigns it to the activity's fields. It routes clicks on right_text, delete and back
 * through a debouncing listener to onViewClicked. unbind clears those fields and listeners and may
 * run only once.
 */
package com.altavik.mine.playlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class SongsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second call be detected.
   */
  private SongsDetailsActivity target;

  /**
   * Views that received click listeners are kept so that unbind can remove them.
   */
  private View rightTextView;

  private View deleteView;

  private View backView;

  public SongsDetailsActivity_ViewBinding(SongsDetailsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SongsDetailsActivity_ViewBinding(final SongsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type, naming the field in
    // the message.
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
    // right_text is both a field and a click target, so it is looked up once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
    // The delete id comes from the same R class the activity compares against in onViewClicked, so
    // the click reaches the delete branch.
    view = Utils.findRequiredView(source, com.piano.lib.R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, com.piano.lib.R.id.delete, "field 'delete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, org.opencv.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SongsDetailsActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumber = null;
    target.mTitle = null;
    target.headMiddleText = null;
    target.rightText = null;
    target.xRecyclerView = null;
    target.emptyLayout = null;
    target.delete = null;

    // Removing the listeners drops the views' references to the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
