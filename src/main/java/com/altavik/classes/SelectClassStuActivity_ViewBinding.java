/*
 * Connects SelectClassStuActivity's annotated fields to views found in a source view, which
 * defaults to the window's decor view, and sends clicks on the back and right_text views to the
 * activity's onClick through ButterKnife's DebouncingOnClickListener. The two clickable views are
 * kept so unbind can remove their listeners. unbind nulls the activity's view fields and clears
 * its own references; a second call throws IllegalStateException.
 */
package com.altavik.classes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class SelectClassStuActivity_ViewBinding implements Unbinder {
  private SelectClassStuActivity target;

  private View backView;

  private View rightTextView;

  public SelectClassStuActivity_ViewBinding(SelectClassStuActivity target) {
    // Binds against the decor view, so every id must be present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectClassStuActivity_ViewBinding(final SelectClassStuActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'title'", TextView.class);
    // findRequiredView fails when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, org.opencv.R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, org.opencv.R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'xRecyclerview'", XRecyclerView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SelectClassStuActivity target = this.target;
    // target being null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.rightText = null;
    target.xRecyclerview = null;
    target.emptyImg = null;

    // Listeners are removed before the stored views are dropped, so the views keep no reference to
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
