/*
 * Pager adapter over an array of form pages set by setFragments; it starts empty, so the pager
 * shows no page until then.
 */
package com.altavik.classes.homework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altavik.classes.homework.fragment.ModuleBaseFragment;

/** The pages of the homework form (practice, play). */
public class AddHomeworkFragmentAdapter extends FragmentPagerAdapter {
    private ModuleBaseFragment[] fragments = new ModuleBaseFragment[0];

    public AddHomeworkFragmentAdapter(FragmentManager fm) {
        // With this behavior only the visible page is resumed; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(ModuleBaseFragment... fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie within the array last passed to setFragments.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
