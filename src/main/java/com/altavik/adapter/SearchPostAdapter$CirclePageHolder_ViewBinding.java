/*
 * Binds six views of a SearchPostAdapter.CirclePageHolder to its fields by id and clears them
 * again on unbind. Each Utils.findRequiredViewAsType lookup throws with the quoted field name if
 * the id is absent or the view has the wrong type. unbind nulls the target first, so it may run
 * only once: a second call throws IllegalStateException.
 */
package com.altavik.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.CircleImageView;

public class SearchPostAdapter$CirclePageHolder_ViewBinding implements Unbinder {
  private SearchPostAdapter.CirclePageHolder target;

  public SearchPostAdapter$CirclePageHolder_ViewBinding(SearchPostAdapter.CirclePageHolder target,
      View source) {
    this.target = target;

    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.title_primary, "field 'userName'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.title_second, "field 'publishDate'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.love = Utils.findRequiredViewAsType(source, R.id.item_topic_love, "field 'love'", TextView.class);
    // rl is the row's container, which SearchPostAdapter makes clickable to open the post.
    target.rl = Utils.findRequiredViewAsType(source, R.id.item_circle_layout, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchPostAdapter.CirclePageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhoto = null;
    target.userName = null;
    target.publishDate = null;
    target.desc = null;
    target.love = null;
    target.rl = null;
  }
}
