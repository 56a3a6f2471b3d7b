/*
 * Connects UserNameCodeFragment to its inflated view. The constructor fills the four bound fields
 * from the source view and routes get_code clicks to onViewClicked, and unbind reverses both.
 */
package com.altavik.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class UserNameCodeFragment_ViewBinding implements Unbinder {
  private UserNameCodeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the get_code view.
   */
  private View clickedGetCodeView;

  public UserNameCodeFragment_ViewBinding(final UserNameCodeFragment target, View source) {
    this.target = target;

    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.input_phone_number, "field 'inputPhoneNumber'", EditText.class);
    target.verifiCode = Utils.findRequiredViewAsType(source, R.id.verifi_code, "field 'verifiCode'", EditText.class);
    // A single lookup serves both the getCode field and the click handler.
    View view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    clickedGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    UserNameCodeFragment target = this.target;
    // A second call to unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneNumber = null;
    target.verifiCode = null;
    target.getCode = null;
    target.inputPassword = null;

    clickedGetCodeView.setOnClickListener(null);
    clickedGetCodeView = null;
  }
}
