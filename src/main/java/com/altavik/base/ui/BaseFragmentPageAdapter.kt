/*
 * Pager adapter over a caller-owned fragment list; each position indexes the list, and the count
 * is the list size.
 */
package com.altavik.base.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

open class BaseFragmentPageAdapter(fm: FragmentManager?, private val mPageFragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return mPageFragments[position]
    }

    override fun getCount(): Int {
        return mPageFragments.size
    }

    /**
     * Empties the shared list without notifying the pager.
     */
    fun clear() {
        mPageFragments.clear()
    }
}
