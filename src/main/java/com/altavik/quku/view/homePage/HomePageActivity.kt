/*
 * Shows another user's profile page with two tabbed fragment pages and a header filled from a
 * profile request. isAllDevice reads the user id from the intent and fills the tab titles and
 * fragments. isPhone and isTablet wire those into the ViewPager and TabLayout, so they rely on
 * isAllDevice having run first. Both then call getUserInfo, which observes the view model's
 * LiveData and binds the avatar, name, gender, counts, follow button and links to list screens.
 */
package com.altavik.quku.view.homePage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.base.view.activity.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.glide.GlideUtil
import com.google.android.material.tabs.TabLayout
import com.net.NetStatus
import com.altavik.R
import com.altavik.base.adapter.ViewPagerAdapterManager
import com.altavik.quku.fragment.DynamicFragment
import com.altavik.quku.fragment.WorksFragment
import com.altavik.quku.viewModel.HomePageViewModel
import kotlin.properties.Delegates

class HomePageActivity : BaseActivity() {

    private var followNum: String by Delegates.notNull()
    val fragments = ArrayList<Fragment>(3)
    val titles = arrayListOf<String>()
    /**
     * Kept as a plain field so the generated ARouter injector can assign it directly on the
     * activity instance.
     */
    @JvmField
    var otherUid: Int? = null

    companion object {
        const val ARG_ID = "arg_id"
        const val KEY_OTHER_UID = "key_other_uid"


        /**
         * The id is stored as a String extra, which is why isAllDevice falls back to getString
         * after getIntExtra.
         */
        fun makeIntent(context: Context, id: String): Intent {
            val intent = Intent(context, HomePageActivity::class.java)
            intent.putExtra(KEY_OTHER_UID, id)
            return intent
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_user_page
    }



    override fun isAllDevice(savedInstanceState: Bundle?) {
        // This injection runs before the intent is read, and the assignment on the next line
        // overwrites whatever it set.
        ARouter.getInstance().inject(this)
        // A String extra under this key makes getIntExtra return the -1 default, since Bundle
        // returns the default on a type mismatch. For example, makeIntent(ctx, "42") yields -1
        // here, and the fallback then parses "42" to 42. With no extras at all, the `!!` throws.
        // An empty or non-numeric string makes toInt throw NumberFormatException.
        otherUid = intent.getIntExtra(KEY_OTHER_UID,-1)
        if(otherUid!= null && otherUid == -1){
            // the id may also have been passed as a string extra
            otherUid = intent.extras!!.getString(KEY_OTHER_UID,"").toInt()
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        titles.add("动态")
        titles.add("作品")
        fragments.add(DynamicFragment())
        fragments.add(WorksFragment())
    }



    /**
     * Created on first access, which is the isPhone path.
     */
    private val adapterManager: ViewPagerAdapterManager by lazy {
        ViewPagerAdapterManager()
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so it is retained across
     * configuration changes.
     */
    val vm: HomePageViewModel by lazy {
        ViewModelProviders.of(this).get(HomePageViewModel::class.java)
    }



    override fun isPhone(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        findViewById<Toolbar>(R.id.tb).setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        findViewById<ViewPager>(R.id.vp).adapter = adapterManager.setFragmentStatePagerAdapter(
            supportFragmentManager,
            titles,
            fragments
        )
        // Tabs are created from the adapter supplied by adapterManager, after the adapter is
        // attached to the pager.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.vp))
        getUserInfo()
    }

    override fun isTablet(savedInstanceState: Bundle?) {
        // The listener only toggles radio buttons inside tabs that already have a custom view.
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val rb = tab.customView?.findViewById<RadioButton>(R.id.rb)
                    rb?.isChecked = false

                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val rb = tab.customView?.findViewById<RadioButton>(R.id.rb)
                    rb?.isChecked = true
                }
            }

        })
        findViewById<ViewPager>(R.id.vp).adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Returns the same fragment instances held in the list, in title order (index 0 is
                // the first title).
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

        }
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.vp))
        // Custom views are attached only after setupWithViewPager has created the tabs. The
        // listener therefore could not mark the initial selection, so tab 0's button is checked
        // directly.
        for (i in 0 until titles.size) {
            val tabItem = findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)
            tabItem?.setCustomView(R.layout.tab_selector)
            tabItem?.customView?.findViewById<RadioButton>(R.id.rb)?.text = titles[i]
            if(i == 0 ){
                tabItem?.customView?.findViewById<RadioButton>(R.id.rb)?.isChecked =true
            }
        }
        getUserInfo()
    }

    /**
     * otherUid must already be set by isAllDevice, otherwise the `!!` throws.
     */
    private fun getUserInfo(){
        val bodyMap = ArrayMap<String, Any>()
        bodyMap["c"] = "member"
        bodyMap["a"] = "member_home_data"
        bodyMap["action"] = 4
        bodyMap["new_dynamic"] = true
        bodyMap["other_user_id"] = otherUid!!
        vm.getUserInfo(bodyMap).observe(this, Observer {
            // Only a SUCCESS status updates the views; any other status leaves the header
            // unchanged.
            if(it?.status == NetStatus.SUCCESS){
                it?.data?.data?.let {
                    GlideUtil.loadAvatarUrl(it?.user_info?.avatar, findViewById<ImageView>(R.id.icon))
                    findViewById<TextView>(R.id.name).text = it?.user_info?.nickname
                    // Only the string "1" selects the male icon; any other value, including null,
                    // shows the female icon.
                    if (it?.user_info?.sex?.equals("1") == true){
                        findViewById<ImageView>(R.id.iv_gender).setImageResource(R.drawable.ic_male)
                    }else{
                        findViewById<ImageView>(R.id.iv_gender).setImageResource(R.drawable.ic_female)
                    }
                   val followBtn =  findViewById<TextView>(R.id.follow_btn)
                    if(it?.gz_state == true){
                        followBtn.text = "已关注"
                    }else{
                        followBtn.text = "关注"
                    }

                    followBtn.setOnClickListener {
                        // Which request is sent depends on the button's current label, not on
                        // fresh server state: action 2 when it shows the followed label, and
                        // action 1 otherwise. The label flips only when the response status is
                        // true. Each click registers a new observer on a new LiveData.
                        if(followBtn.text == "已关注"){
                            vm.isFollowUser(otherUid!!,2).observe(this,Observer{
                                if (it != null && it.status == true){
                                    followBtn.text = "关注"
                                    ToastUtils.showShort(it.data)
                                }
                            })
                        }else{
                            vm.isFollowUser(otherUid!!,1).observe(this,Observer{
                                if (it != null && it.status == true){
                                    followBtn.text = "已关注"
                                    ToastUtils.showShort(it.data)
                                }
                            })
                        }

                    }
                    val tvFollow = findViewById<TextView>(R.id.tv_follow)
                    // A null count is rendered by the string template as "null". For example,
                    // follow_number 12 shows as "12" followed by the label.
                    tvFollow.text = "${it?.follow_number}关注"
                    tvFollow.setOnClickListener {
                        // The three links open the same route and differ only in title and
                        // showType ("2" here, "1" for fans, "3" for visitors).
                        ARouter.getInstance().build("/app/MyGzActivity")
                            .withString("title","TA的关注")
                            .withString("showType","2")
                            .navigation()
                    }
                    val tvFans = findViewById<TextView>(R.id.tv_fans)
                    tvFans.text = "${it?.fans_number}粉丝"
                    tvFans.setOnClickListener {
                        ARouter.getInstance().build("/app/MyGzActivity")
                            .withString("title","TA的粉丝")
                            .withString("showType","1")
                            .navigation()
                    }
                    val tvVisitor = findViewById<TextView>(R.id.tv_visitor)
                    tvVisitor.text = "${it?.visitor_number}访客"
                    tvVisitor.setOnClickListener {
                        ARouter.getInstance().build("/app/MyGzActivity")
                            .withString("title","TA的访客")
                            .withString("showType","3")
                            .navigation()
                    }


                }
            }

        })
    }
}
