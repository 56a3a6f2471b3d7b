/*
 * Binds the four child views of a HomeSearchQpAdater.ViewHolder by looking each one up in the item
 * view by resource id, and later releases them. The constructor fills every field, and unbind
 * clears them again. Unbind may run only once: a second call finds target already null and throws.
 */
package com.altavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class HomeSearchQpAdater$ViewHolder_ViewBinding implements Unbinder {
  private HomeSearchQpAdater.ViewHolder target;

  public HomeSearchQpAdater$ViewHolder_ViewBinding(HomeSearchQpAdater.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // is used in that error message.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.home_search_qp_img, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.home_search_qp_text, "field 'textView'", TextView.class);
    target.qpTextSg = Utils.findRequiredViewAsType(source, R.id.home_search_qp_text_sg, "field 'qpTextSg'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSearchQpAdater.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.imageView = null;
    target.textView = null;
    target.qpTextSg = null;
  }
}
