/*
 * Hosts two tabs, DiscoverFragment and MineFragment, which the title RadioGroup switches through
 * the project's FragmentManager inside fl_content. Discover is checked and shown at start. Mine
 * opens only when a stored mine_uid exists. Otherwise the login activity starts and the selection
 * falls back to Discover. The header search button opens SearchActivity.
 */
package com.altavik.quku.fragment

import android.os.Bundle
import android.text.TextUtils
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.base.view.fragment.BaseFragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.altavik.R
import com.altavik.base.fragment.FragmentManager
import com.altavik.login.LoginTouristActivity
import com.altavik.main.MainActivity
import com.altavik.qupu.ui.fragment.DiscoverFragment
import com.altavik.qupu.ui.fragment.MineFragment
import com.altavik.search.SearchActivity
import kotlinx.android.synthetic.main.fragment_quku.*

class QuKuFragment : BaseFragment() {


    private var manager: FragmentManager? = null
    override fun getLayout(): Int {
        return R.layout.fragment_quku
    }

    // List order fixes the indexes given to switchFragment: 0 is Discover and 1 is Mine.
    private val fragments = ArrayList<Fragment>(2)

    override fun isAllDevice(savedInstanceState: Bundle?) {
        openSearch()
        // 设置fragment切换
        fragments.add(DiscoverFragment())
        fragments.add(MineFragment())
        // Built with the host cast to MainActivity, so this fragment must be placed in
        // MainActivity or the cast throws.
        manager = FragmentManager.Builder()
            .with(context as MainActivity)
            .addFragments(fragments)
            .addView(R.id.fl_content)
            .build()
        // Checked before the listener is attached, so this does not switch anything; the next line
        // shows index 0 explicitly.
        titleRg.check(R.id.titleBtn_discover)
        manager?.switchFragment(0)
        titleRg.setOnCheckedChangeListener { _: RadioGroup, checkedId ->
            when (checkedId) {
                R.id.titleBtn_discover -> manager?.switchFragment(0)
                R.id.titleBtn_mine ->{
                    if(TextUtils.isEmpty(SPStaticUtils.getString("mine_uid"))){
                        ActivityUtils.startActivity(LoginTouristActivity::class.java)
                        // Re-checking Discover fires this listener again and switches to index 0,
                        // so the shown content keeps matching the checked tab.
                        titleRg.check(R.id.titleBtn_discover)
                    }else{
                        manager?.switchFragment(1)
                    }
                }
            }
        }
    }

    private fun openSearch() {
        header_btn_search.setOnClickListener {
            ActivityUtils.startActivity(SearchActivity::class.java)
        }
    }

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }

}
