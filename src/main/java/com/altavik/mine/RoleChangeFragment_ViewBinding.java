/*
 * Connects RoleChangeFragment to its inflated layout. The constructor looks up each annotated view
 * by id, casts it into the fragment's field, and gives the five clickable views a listener that
 * forwards to the fragment's OnClick. unbind reverses this by nulling the fields and removing the
 * listeners. The fragment creates this binding through ButterKnife.bind in onCreateView and
 * releases it in onDestroyView.
 */
package com.altavik.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class RoleChangeFragment_ViewBinding implements Unbinder {
  private RoleChangeFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * own fields have been cleared.
   */
  private View studentLlView;
  private View teacherLlView;
  private View backView;
  private View rightTextView;
  private View principalLlView;

  public RoleChangeFragment_ViewBinding(final RoleChangeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw with the quoted description when the id is
    // missing from the layout, so a missing view fails at bind time rather than on first use.
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_ll, "field 'studentLl' and method 'OnClick'");
    target.studentLl = Utils.castView(view, R.id.student_ll, "field 'studentLl'", LinearLayout.class);
    studentLlView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // processed the first, so one tap cannot open the dialog or pop the stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_ll, "field 'teacherLl' and method 'OnClick'");
    target.teacherLl = Utils.castView(view, R.id.teacher_ll, "field 'teacherLl'", LinearLayout.class);
    teacherLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
    // The back arrow's id comes from org.opencv.R to match the fragment's annotation, while the
    // other ids come from com.altavik.R.
    view = Utils.findRequiredView(source, org.opencv.R.id.back, "field 'back' and method 'OnClick'");
    target.back = Utils.castView(view, org.opencv.R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'OnClick'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.principalIcon = Utils.findRequiredViewAsType(source, R.id.principal_icon, "field 'principalIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.principal_ll, "field 'principalLl' and method 'OnClick'");
    target.principalLl = Utils.castView(view, R.id.principal_ll, "field 'principalLl'", LinearLayout.class);
    principalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RoleChangeFragment target = this.target;
    // target is nulled before the clean-up, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentIcon = null;
    target.studentLl = null;
    target.teacherIcon = null;
    target.teacherLl = null;
    target.headMiddleText = null;
    target.back = null;
    target.rightText = null;
    target.principalIcon = null;
    target.principalLl = null;

    // Removing the listeners stops the views from holding the fragment through the forwarding
    // callbacks after unbinding.
    studentLlView.setOnClickListener(null);
    studentLlView = null;
    teacherLlView.setOnClickListener(null);
    teacherLlView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    principalLlView.setOnClickListener(null);
    principalLlView = null;
  }
}
