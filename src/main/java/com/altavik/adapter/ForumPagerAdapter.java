/*
 * Pages a fixed list of fragments by index: page i is fragments.get(i), and the page count is the
 * size of the list.
 */
package com.altavik.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The forum tab's pages, in list order. */
public class ForumPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;

    public ForumPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a position's fragment only when the fragment manager does not already
        // hold it.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
