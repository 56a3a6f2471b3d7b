/*
 * Builds a state-saving pager adapter whose pages come from the given fragment list and whose tab
 * titles come from the parallel titles list, both read by the same position.
 */
package com.altavik.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class ViewPagerAdapterManager {
    fun setFragmentStatePagerAdapter(f: FragmentManager,
                                     titles: ArrayList<String>,
                                     fragments: ArrayList<Fragment>): FragmentStatePagerAdapter {
        return object : FragmentStatePagerAdapter(f) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            // Titles and fragments must match in size, otherwise no pages are shown
            override fun getCount(): Int {
                // For example, three titles and two fragments give a count of zero.
                return if (titles.size == fragments.size) titles.size else 0
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }
        }

    }
}
