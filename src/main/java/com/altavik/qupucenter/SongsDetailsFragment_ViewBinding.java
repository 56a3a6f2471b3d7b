/*
 * Connects SongsDetailsFragment's fields to views in an inflated layout. The constructor looks up
 * the back, title, list and empty-layout views, failing through Utils when a required view is
 * missing, and routes back clicks to Onclick through a debouncing listener. unbind nulls those
 * fields and removes the listener, and a second call throws IllegalStateException.
 */
package com.altavik.qupucenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.opencv.R;

public class SongsDetailsFragment_ViewBinding implements Unbinder {
  private SongsDetailsFragment target;

  private View backView;


  public SongsDetailsFragment_ViewBinding(SongsDetailsFragment target, View source) {
    this.target = target;
    // The description string is used only in the error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'Onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can remove the click listener from this exact view.
    backView = view;
    // The debouncing listener drops extra clicks that come in quick succession, so a double tap
    // does not pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });

    target.alwaysetTitle = Utils.findRequiredViewAsType(source, com.altavik.R.id.alwayset_title, "field 'alwaysetTitle'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, com.altavik.R.id.x_recyclerview, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.altavik.R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SongsDetailsFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.alwaysetTitle = null;
    target.xRecyclerView = null;
    target.emptyLayout = null;

    // Removing the listener drops its reference to the fragment through target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
