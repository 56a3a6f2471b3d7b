/*
 * Hosts the settings screen under the ARouter path shown below: it gives the base class a title
 * string and layout id, and in isAllDevice places a SettingFragment into fl_content, while the
 * phone and tablet hooks stay empty.
 */
package com.altavik.mine.setting

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle

import com.base.view.activity.BaseToolbarActivity
import com.altavik.R

@Route(path = "/app/SettingActivity")
class SettingActivity : BaseToolbarActivity() {
    override fun isAllDevice(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.fl_content, SettingFragment())
            it.commit()
        }
    }

    override fun setTitle(): String {

        return "设置"
    }

    override fun getLayout(): Int {

        return R.layout.activity_setting
    }

    override fun isPhone(savedInstanceState: Bundle?) {


    }

    override fun isTablet(savedInstanceState: Bundle?) {


    }
}
