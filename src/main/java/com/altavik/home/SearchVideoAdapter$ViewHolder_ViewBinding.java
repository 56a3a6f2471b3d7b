/*
 * Finds the five views of a SearchVideoAdapter.ViewHolder row when constructed: container, cover
 * image, view count, like count and title. unbind nulls all five and clears its own target, so it
 * can run only once.
 */
package com.altavik.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.ShapedImageView;

public class SearchVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchVideoAdapter.ViewHolder target;

  public SearchVideoAdapter$ViewHolder_ViewBinding(SearchVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type. The field
    // name in the message tells which one failed.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.forum_video_img, "field 'img'", ShapedImageView.class);
    target.looking = Utils.findRequiredViewAsType(source, R.id.item_video_looking, "field 'looking'", TextView.class);
    target.love = Utils.findRequiredViewAsType(source, R.id.item_video_love, "field 'love'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchVideoAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.img = null;
    target.looking = null;
    target.love = null;
    target.title = null;
  }
}
