/*
 * Binds SysMessageDetailActivity's view fields to views found by id in a source view. It also
 * routes the back icon's clicks to onViewClicked through a debouncing listener. unbind reverses
 * this by clearing each field and the listener, and it may be called only once.
 */
package com.altavik.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class SysMessageDetailActivity_ViewBinding implements Unbinder {
  private SysMessageDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View backView;

  public SysMessageDetailActivity_ViewBinding(SysMessageDetailActivity target) {
    // Searches the window's decor view, so the ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SysMessageDetailActivity_ViewBinding(final SysMessageDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, org.opencv.R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, org.opencv.R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.tcIcoDelete = Utils.findRequiredViewAsType(source, R.id.tc_ico_delete, "field 'tcIcoDelete'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
  }

  @Override
  public void unbind() {
    SysMessageDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headMiddleText = null;
    target.back = null;
    target.rightText = null;
    target.tcIcoDelete = null;
    target.rightImg = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
