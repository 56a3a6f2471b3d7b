/*
 * Static contact screen opened through its ARouter path; it only supplies the layout and the
 * toolbar title, and leaves the phone, tablet and all-device setup hooks empty.
 */
package com.brivotra.view.activity

import android.os.Bundle

import com.aib.modulemine.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.view.activity.BaseToolbarActivity

@Route(path = "/mine/ContactUsActivity")
class ContactUsActivity : BaseToolbarActivity() {
    override fun getLayout() = R.layout.activity_contact_us

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
    }

    override fun setTitle() = "联系我们"
}
