/*
 * State-saving pager adapter over a caller-owned fragment list; add and addAll extend the list and
 * refresh the pager.
 */
package com.altavik.base.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

open class BaseFragmentStateAdapter(
    fm: FragmentManager?, private val mPageFragments: ArrayList<Fragment>
) : FragmentStatePagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return mPageFragments[position]
    }

    override fun getCount(): Int {
        return mPageFragments.size
    }

    /**
     * Unlike add and addAll, clear does not call notifyDataSetChanged, so the pager is not
     * refreshed.
     */
    fun clear() {
        mPageFragments.clear()
    }

    fun add(fragment: Fragment) {
        mPageFragments.add(fragment)
        notifyDataSetChanged()
    }

    fun addAll(fragments: List<Fragment>) {
        mPageFragments.addAll(fragments)
        notifyDataSetChanged()
    }
}
