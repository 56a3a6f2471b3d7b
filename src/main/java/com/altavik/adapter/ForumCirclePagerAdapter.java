/*
 * Builds one CirclePageFragment per title for a ViewPager. Each title string holds a display name
 * and an integer type ID joined by #. For example, "Piano#3" gives a page titled Piano whose
 * fragment gets type 3. A title without # or with a non-numeric ID throws.
 */
package com.altavik.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altavik.forum.CirclePageFragment;

public class ForumCirclePagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public ForumCirclePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        //取出类型ID
        String text = mTitles[position];
        String[] strs = text.split("#");

        CirclePageFragment fragment = new CirclePageFragment();
        fragment.setType(Integer.parseInt(strs[1]));

        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //去除类型ID
        String text = mTitles[position];
        String[] strs = text.split("#");

        return strs[0];
    }

}
