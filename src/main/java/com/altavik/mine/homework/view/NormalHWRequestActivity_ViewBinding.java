/*
 * Fills NormalHWRequestActivity's four view fields from a root view and sends clicks on back and
 * right_text to the same onViewClicked method, which tells them apart by view id. The one-argument
 * constructor uses the window's decor view as the root. Both click views are stored so unbind can
 * detach their listeners after nulling the fields. Calling unbind a second time throws because
 * target is already null.
 */
package com.altavik.mine.homework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class NormalHWRequestActivity_ViewBinding implements Unbinder {
  private NormalHWRequestActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view7f090106;

  /**
   * Holds the right_text view so unbind can detach its listener.
   */
  private View view7f090627;

  public NormalHWRequestActivity_ViewBinding(NormalHWRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalHWRequestActivity_ViewBinding(final NormalHWRequestActivity target, View source) {
    this.target = target;

    View view;
    target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
    // back is found with org.opencv.R.id.back, the same id the activity's switch compares against,
    // while every other view here uses a com.altavik.R id.
    view = Utils.findRequiredView(source, org.opencv.R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, org.opencv.R.id.back, "field 'back'", ImageView.class);
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    view7f090627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scoreXr is required like the other views, so a layout without score_xr makes this
    // constructor throw.
    target.scoreXr = Utils.findRequiredViewAsType(source, R.id.score_xr, "field 'scoreXr'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NormalHWRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headMiddleText = null;
    target.back = null;
    target.rightText = null;
    target.scoreXr = null;

    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090627.setOnClickListener(null);
    view7f090627 = null;
  }
}
