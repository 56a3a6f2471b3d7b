/*
 * Binds each field of a SearchActivityAdapter.ViewHolder to the view with the matching id under
 * source, and clears them all again on unbind. findRequiredViewAsType fails at once if a view is
 * missing or has the wrong type.
 */
package com.altavik.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class SearchActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchActivityAdapter.ViewHolder target;

  public SearchActivityAdapter$ViewHolder_ViewBinding(SearchActivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
    target.looking = Utils.findRequiredViewAsType(source, R.id.item_act_looking, "field 'looking'", TextView.class);
    target.love = Utils.findRequiredViewAsType(source, R.id.item_act_love, "field 'love'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivityAdapter.ViewHolder target = this.target;
    // target is set to null right below, so a second unbind call is caught here and throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.publishDate = null;
    target.looking = null;
    target.love = null;
    target.title = null;
  }
}
