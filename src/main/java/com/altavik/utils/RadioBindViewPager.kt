/*
 * Links a ViewPager and a RadioGroup both ways: selecting a page checks the button at that index
 * in radioButtonIds, and checking a button moves the pager to that button's index.
 */
package com.altavik.utils

import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager

class RadioBindViewPager {
    fun bind(viewPager: ViewPager, radioGroup: RadioGroup, radioButtonIds: Array<Int>) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected(position: Int) { radioGroup.check(radioButtonIds[position]) }
            override fun onPageScrollStateChanged(state: Int) { }
        })
        // A checked id that is not in the array gives index -1.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            viewPager.currentItem = radioButtonIds.indexOf(checkedId)
        }
    }
}
