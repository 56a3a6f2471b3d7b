/*
 * Connects FeedBackErrorActivity's views to a root view. The finish TextView is stored and given a
 * debounced click listener that forwards to OnClick, and the EditText is stored as feedContent.
 * unbind nulls both fields, removes the listener, and may run only once.
 */
package com.brivotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aib.modulequku.R;

public class FeedBackErrorActivity_ViewBinding implements Unbinder {
  private FeedBackErrorActivity target;

  private View feedBackFinishView;

  public FeedBackErrorActivity_ViewBinding(FeedBackErrorActivity target) {
    // Uses the window's decor view as the root, so the views must already be inflated when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackErrorActivity_ViewBinding(final FeedBackErrorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.feed_back_finish, "field 'feedBackFinish' and method 'OnClick'");
    target.feedBackFinish = Utils.castView(view, R.id.feed_back_finish, "field 'feedBackFinish'", TextView.class);
    feedBackFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.feedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'feedContent'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedBackErrorActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedBackFinish = null;
    target.feedContent = null;

    feedBackFinishView.setOnClickListener(null);
    feedBackFinishView = null;
  }
}
