/*
 * Links EditSongsActivity's annotated fields and its onViewClicked handler to views found under a
 * given root, and undoes the links in unbind. The constructor looks up each required view by id
 * and assigns it to the activity; a missing view fails with a message naming the field. Taps on
 * right_text, clear and back are routed into onViewClicked through debouncing listeners. The three
 * view fields keep those clickable views so that unbind can detach their listeners, and unbind may
 * run only once.
 */
package com.altavik.mine.playlist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class EditSongsActivity_ViewBinding implements Unbinder {
  private EditSongsActivity target;

  /**
   * The right_text view; view2 holds clear and view3 holds back, kept so unbind can remove their
   * click listeners.
   */
  private View view;

  private View view2;

  private View view3;

  @UiThread
  public EditSongsActivity_ViewBinding(EditSongsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSongsActivity_ViewBinding(final EditSongsActivity target, View source) {
    this.target = target;

    // This local shadows the field of the same name, which is why the field is assigned through
    // this.view.
    View view;
    target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.songsEt = Utils.findRequiredViewAsType(source, R.id.songs_et, "field 'songsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSongsActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headMiddleText = null;
    target.rightText = null;
    target.clear = null;
    target.songsEt = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
