/*
 * Binds RegisterActivity's title, back image, next text and content frame from a root view, and
 * sends taps on the back image and next text to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that root, so it must run after setContentView.
 * unbind clears the fields and both click listeners, and throws if called twice.
 */
package com.altavik.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The two clickable views are held here only so unbind can remove their listeners.
   */
  private View backView;

  private View rightTextView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
    view = Utils.findRequiredView(source, org.opencv.R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, org.opencv.R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The content frame is only looked up, and fragments are placed in it by id rather than
    // through this field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headMiddleText = null;
    target.back = null;
    target.rightText = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
