/*
 * Shows a tab strip bound to a pager whose pages come from ForumCirclePagerAdapter, titled by the
 * circle_pages string array.
 */
package com.altavik.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.adapter.ForumCirclePagerAdapter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.widget.PagerSlidingTabStrip;
import com.altavik.widget.WrapContentHeightViewPager;

public class CircleFragment extends BaseOldFragment {
    @ViewInject(R.id.circle_viewpager)
    WrapContentHeightViewPager mCirclePager;
    @ViewInject(R.id.circle_tabs)
    PagerSlidingTabStrip mCircleTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        ViewUtils.inject(this, view);
        // The child fragment manager makes this fragment own the page fragments. The adapter must
        // be set before the tab strip is bound to the pager.
        mCirclePager.setAdapter(new ForumCirclePagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.circle_pages)));
        mCircleTabs.setViewPager(mCirclePager);
        return view;
    }
}
