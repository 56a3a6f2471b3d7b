/*
 * Binds ExecPianoLogActivity's views by id into its fields, failing if a required view is missing.
 * It also routes clicks on the back view to onViewClicked through a debouncing listener. unbind
 * clears every bound field and the listener, and may be called only once.
 */
package com.altavik.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.opencv.R;

public class ExecPianoLogActivity_ViewBinding implements Unbinder {
  private ExecPianoLogActivity target;

  /**
   * Keeps the back view so that unbind can remove its click listener.
   */
  private View view2131296518;

  public ExecPianoLogActivity_ViewBinding(ExecPianoLogActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExecPianoLogActivity_ViewBinding(final ExecPianoLogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296518 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, before it
    // calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.middleText = Utils.findRequiredViewAsType(source, com.altavik.R.id.head_middle_text, "field 'middleText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, com.altavik.R.id.right_text, "field 'rightText'", TextView.class);
    target.execPianoLogListView = Utils.findRequiredViewAsType(source, com.altavik.R.id.exec_piano_log_listeView, "field 'execPianoLogListView'", XRecyclerView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, com.altavik.R.id.empty_img, "field 'emptyImg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ExecPianoLogActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.middleText = null;
    target.rightText = null;
    target.execPianoLogListView = null;
    target.emptyImg = null;

    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
