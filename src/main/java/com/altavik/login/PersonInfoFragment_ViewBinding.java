/*
 * Connects a PersonInfoFragment to views in its inflated layout. The constructor looks up seven
 * views by id, stores them in the fragment's fields and routes clicks on four of them to the
 * fragment's onViewClicked. Those four clickable views are also kept in this object's own fields
 * so unbind can detach their listeners later. unbind must run at most once, after the constructor,
 * and it clears both the fragment's fields and the listeners.
 */
package com.altavik.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.CircleImageView;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private PersonInfoFragment target;

  private View uploadHead;

  private View finishRegister;

  private View sexMan;

  private View sexWomen;

  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message uses the description text if the
    // layout has no such id. castView likewise fails if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.upload_head, "field 'uploadHead' and method 'onViewClicked'");
    target.uploadHead = Utils.castView(view, R.id.upload_head, "field 'uploadHead'", CircleImageView.class);
    uploadHead = view;
    // DebouncingOnClickListener filters rapid repeat taps. All four clickable views share
    // onViewClicked and pass it the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three text inputs only get fields and no listeners, so unbind just nulls them.
    target.registerInputNickname = Utils.findRequiredViewAsType(source, R.id.register_input_nickname, "field 'registerInputNickname'", EditText.class);
    target.schoolNameEt = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'schoolNameEt'", EditText.class);
    target.schoolIdEt = Utils.findRequiredViewAsType(source, R.id.school_id_et, "field 'schoolIdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.finish_register, "field 'finishRegister' and method 'onViewClicked'");
    target.finishRegister = Utils.castView(view, R.id.finish_register, "field 'finishRegister'", TextView.class);
    finishRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_man, "field 'sexMan' and method 'onViewClicked'");
    target.sexMan = Utils.castView(view, R.id.sex_man, "field 'sexMan'", TextView.class);
    sexMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_women, "field 'sexWomen' and method 'onViewClicked'");
    target.sexWomen = Utils.castView(view, R.id.sex_women, "field 'sexWomen'", TextView.class);
    sexWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadHead = null;
    target.registerInputNickname = null;
    target.schoolNameEt = null;
    target.schoolIdEt = null;
    target.finishRegister = null;
    target.sexMan = null;
    target.sexWomen = null;

    uploadHead.setOnClickListener(null);
    uploadHead = null;
    finishRegister.setOnClickListener(null);
    finishRegister = null;
    sexMan.setOnClickListener(null);
    sexMan = null;
    sexWomen.setOnClickListener(null);
    sexWomen = null;
  }
}
