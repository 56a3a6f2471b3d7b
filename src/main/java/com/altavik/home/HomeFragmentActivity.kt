/*
 * Hosts one fragment in a routed activity, chosen by the integer "type" extra of the launching
 * intent and added into the R.id.fragment container during onCreate.
 */
package com.altavik.home

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.classes.ClassFragment
import com.altavik.classes2.ClassFragment2
import com.altavik.message.ExtendEMChatFragment

@Route(path = "/app/HomeFragmentActivity")
class HomeFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_fragment)
        val type = intent.getIntExtra("type", 0)
        // A missing extra reads as 0 and so gives ClassFragment2; 3 and every unlisted value both
        // give ClassFragment.
        val fragment: Fragment = when (type) {
            0 -> ClassFragment2()
            1 -> BaseExecFragment()
            2 -> ExtendEMChatFragment()
            3 -> ClassFragment()
            else -> ClassFragment()
        }
        // Only the chat fragment gets arguments, namely the whole "chat" bundle extra.
        if (type == 2) {
            fragment.arguments = intent.getBundleExtra("chat")
        }
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment).commit()
    }

}
