/*
 * Builds a landscape home screen of four tabbed fragment pages, a class button shown only on the
 * fourth page, and a local logout receiver. initial wires the inflated view: the ViewPagerBuilder
 * subclass supplies a FragmentPagerAdapter over the fragment array, the returned pager is bound to
 * a TabLayout with custom tab views, and a page listener toggles the class button. The receiver is
 * registered in initial and unregistered through cancelLogoutEvent in onDestroyView, pairing each
 * view creation with one teardown.
 */
package com.altavik.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.google.android.material.tabs.TabLayout
import com.utils.PreferenceUtil
import com.altavik.R
import com.altavik.base.fragment.BaseOldFragment
import com.altavik.classes.MyClassActivity
import com.altavik.classes.StudentClassActivity
import com.altavik.classes2.ClassFragment2
import com.altavik.login.LoginTouristActivity
import com.altavik.utils.ViewPagerBuilder

class HomeFragmentLand : BaseOldFragment() {

    /**
     * Unregisters the receiver from the latest initial call; a no-op until then, so onDestroyView
     * can always call it.
     */
    private var cancelLogoutEvent : ()->Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_land,container,false).also {
            initial(it)
        }
    }

    private fun initial(root:View) {
        val tabBox = root.findViewById<FrameLayout>(R.id.tabBox)
        val listBox = root.findViewById<FrameLayout>(R.id.listBox)
        val titles = arrayOf("推荐","题库","教案","课堂")
        // Order must match titles, since page i shows fragments[i] under titles[i]; the routed
        // third page is cast with as, which throws if navigation returns null or a non-Fragment.
        val fragments = arrayOf<Fragment>(HomeIndexFragment(),BaseExecFragment(),ARouter.getInstance().build("/main/TeachingTypeFragment").navigation() as Fragment,ClassFragment2())
        val adapter = object : ViewPagerBuilder(){
            override fun getAdapter(viewLists: Array<View>, title: Array<String>): PagerAdapter {
                // childFragmentManager ties the page fragments to this fragment rather than the
                // host activity.
                return object : FragmentPagerAdapter(childFragmentManager) {
                    override fun getItem(position: Int): Fragment {
                        return fragments[position]
                    }

                    /**
                     * Both arrays hold four entries, so counting titles also bounds fragments
                     * indexing.
                     */
                    override fun getCount(): Int {
                        return titles.size
                    }

                }
            }
        }
        // the builder returns the page views followed by the pager itself
        val viewPager = adapter.drawOn(listBox).onSize(titles.size).build(titles)[titles.size] as ViewPager
        val tabLayout = TabLayout(requireContext())
        // Zero height hides the selected-tab indicator line.
        tabLayout.setSelectedTabIndicatorHeight(0)
        tabBox.addView(tabLayout)
        // Tabs are created here from the adapter, so the loop below must follow; this adapter has
        // no getPageTitle, hence the text is set on each custom view.
        tabLayout.setupWithViewPager(viewPager)
        for (i in titles.indices) {
            tabLayout.getTabAt(i)?.setCustomView(R.layout.bgr_tab)
            tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(butterknife.R.id.text)?.text = titles[i]
        }
        val myClass = root.findViewById<View>(R.id.myClass)
        myClass.setOnClickListener {
            // A missing or empty uid leads to the tourist login; otherwise role "1" opens the
            // student class screen and any other role opens MyClassActivity.
            val uid = SPStaticUtils.getString("mine_uid")
            if (uid.isNullOrEmpty()) {
                startActivity(Intent(context,LoginTouristActivity::class.java))
            } else {
                if (PreferenceUtil(context).getJueSe() == "1") {
                    startActivity(Intent(activity,StudentClassActivity::class.java))
                } else {
                    startActivity(Intent(activity,MyClassActivity::class.java))
                }
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // onPageSelected does not fire for the initial page, so the button's starting
                // visibility comes from the layout until the first page change.
                myClass.visibility = if (position==3) View.VISIBLE else View.GONE
            }
        })
        val logoutReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (viewPager.currentItem == 2) {
                    viewPager.currentItem
                }
            }

        }
        // Only intents with action "/logout" sent through this app's LocalBroadcastManager reach
        // the receiver.
        val broadcast = LocalBroadcastManager.getInstance(requireContext())
        broadcast.registerReceiver(logoutReceiver, IntentFilter().apply {
            addAction("/logout")
        })
        // Captures this broadcast manager and receiver so teardown removes exactly the instance
        // registered here.
        cancelLogoutEvent = {
            broadcast.unregisterReceiver(logoutReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, matching the one registration made per onCreateView.
        cancelLogoutEvent()
    }

}
