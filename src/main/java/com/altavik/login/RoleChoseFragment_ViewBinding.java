/*
 * Attaches RoleChoseFragment to its layout. It fills the three icon fields, the student and
 * teacher rows and the description text, and sends taps on the student, teacher and principal rows
 * to the fragment's OnClick. unbind clears those fields and the three listeners, and throws if
 * called a second time.
 */
package com.altavik.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class RoleChoseFragment_ViewBinding implements Unbinder {
  private RoleChoseFragment target;

  /**
   * The three clickable rows are held here only so unbind can detach their listeners.
   */
  private View studentLl;

  private View teacherLl;

  private View principalLl;

  public RoleChoseFragment_ViewBinding(final RoleChoseFragment target, View source) {
    this.target = target;

    View view;
    // Lookups fail with an exception if an id is missing or the view has another type.
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_ll, "field 'studentLl' and method 'OnClick'");
    target.studentLl = Utils.castView(view, R.id.student_ll, "field 'studentLl'", LinearLayout.class);
    studentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_ll, "field 'teacherLl' and method 'OnClick'");
    target.teacherLl = Utils.castView(view, R.id.teacher_ll, "field 'teacherLl'", LinearLayout.class);
    teacherLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.principalIcon = Utils.findRequiredViewAsType(source, R.id.principal_icon, "field 'principalIcon'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The principal row has no field in the fragment, so it is looked up only for its listener,
    // and its description names just the method.
    view = Utils.findRequiredView(source, R.id.principal_ll, "method 'OnClick'");
    principalLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoleChoseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentIcon = null;
    target.studentLl = null;
    target.teacherIcon = null;
    target.teacherLl = null;
    target.principalIcon = null;
    target.tvDesc = null;

    // Listeners are removed so the detached views no longer call back into the fragment.
    studentLl.setOnClickListener(null);
    studentLl = null;
    teacherLl.setOnClickListener(null);
    teacherLl = null;
    principalLl.setOnClickListener(null);
    principalLl = null;
  }
}
