/*
 * Shows one fragment of a list inside a container view and hides the rest, through the activity's
 * support fragment manager. The Builder sets activity, fragment list and container id on one
 * instance, and all three must be set before switchFragment is called.
 */
package com.altavik.base.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentManager {

  private AppCompatActivity activity;
  private List<Fragment> fragments;
  private int rootView;

  public AppCompatActivity getActivity() {
    return activity;
  }

  public List<Fragment> getFragments() {
    return fragments;
  }

  public int getRootView() {
    return rootView;
  }

  /**
   * 切换 Fragment
   *
   * @param position 索引
   */
  public void switchFragment(int position) {
    androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      // For three fragments and position 1, fragment 1 is shown, or added to rootView on first
      // use, while fragments 0 and 2 are hidden if added; a position outside the list hides every
      // added fragment.
      if (i == position) {
        if (fragment.isAdded()) {
          transaction.show(fragment);
        } else {
          transaction.add(rootView, fragment);
        }
      } else if (fragment.isAdded()) {
        transaction.hide(fragment);
      }
    }
    transaction.commit();
  }

  /**
   * build returns the same instance each time, so setters called after build change managers
   * already handed out.
   */
  public static class Builder {

    private final FragmentManager manager;

    public Builder() {
      manager = new FragmentManager();
    }

    public Builder with(AppCompatActivity activity) {
      manager.activity = activity;
      return this;
    }

    public Builder addFragments(List<Fragment> fragments) {
      manager.fragments = fragments;
      return this;
    }

    public Builder addView(int rootView) {
      manager.rootView = rootView;
      return this;
    }

    public FragmentManager build() {
      return manager;
    }
  }
}
