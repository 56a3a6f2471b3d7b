/*
 * Binds the search screen's views to the fields of HomeSearchActivity and routes their clicks to
 * onViewClicked. The constructor looks up each id in the source view, and the one-argument form
 * uses the window's decor view. Views with click handlers are kept in fields so that unbind() can
 * remove the listeners, and unbind() also clears the activity's view fields.
 */
package com.altavik.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  private View view2131296701;

  private View view2131297775;

  private View view2131297359;

  private View view2131297906;

  private View view2131296702;

  /**
   * Uses the decor view as the root, so any view in the activity's window can be found.
   */
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or has the wrong view type, so the layout
    // must contain every one of these ids.
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'typeSpinner'", AppCompatSpinner.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_content, "field 'cleanContent' and method 'onViewClicked'");
    target.cleanContent = Utils.castView(view, R.id.clean_content, "field 'cleanContent'", ImageView.class);
    view2131296701 = view;
    // The debouncing listener ignores a repeated click that arrives too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSearchListView = Utils.findRequiredViewAsType(source, R.id.home_search_qp_listView, "field 'homeSearchListView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", ImageView.class);
    view2131297775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", FrameLayout.class);
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
    // This view and the clean-history view are bound only for clicks, with no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onViewClicked'");
    view2131297906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_history, "method 'onViewClicked'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second call fails, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeSpinner = null;
    target.homeSearch = null;
    target.cleanContent = null;
    target.homeSearchListView = null;
    target.refresh = null;
    target.emptyText = null;
    target.ll = null;
    target.emptyView = null;
    target.historyRl = null;

    // Removing the listeners stops these views from holding on to the activity after unbinding.
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131297775.setOnClickListener(null);
    view2131297775 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297906.setOnClickListener(null);
    view2131297906 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
  }
}
