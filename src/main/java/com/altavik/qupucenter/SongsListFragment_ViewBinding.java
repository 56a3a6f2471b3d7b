/*
 * Connects SongsListFragment's tabLayout (a PagerSlidingTabStrip) and viewPager to views in an
 * inflated layout, failing through Utils if either one is missing. unbind nulls both fields, and
 * calling it a second time throws IllegalStateException.
 */
package com.altavik.qupucenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.PagerSlidingTabStrip;

public class SongsListFragment_ViewBinding implements Unbinder {
  private SongsListFragment target;

  public SongsListFragment_ViewBinding(SongsListFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, 2131298146, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SongsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is how a repeated unbind call is caught.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
