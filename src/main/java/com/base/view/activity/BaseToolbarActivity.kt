/*
 * Base activity that puts a shared title bar above the subclass layout. onCreate inflates
 * view_toolbar_with_content into the window content, then inflates getLayout() into its fl_content
 * frame. It wires the back button and writes the title from setTitle(). After that it binds
 * ButterKnife and calls the hooks in the same order as BaseActivity: isAllDevice, then isTablet or
 * isPhone. Unlike BaseActivity, it does not set a keyboard mode or load user fields. onDestroy
 * releases the binding.
 */
package com.base.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.piano.lib.R

/**
 * 带titlebar的activity基类
 */
abstract class BaseToolbarActivity : androidx.appcompat.app.AppCompatActivity(), InitToolbarActivity {

    private lateinit var unbinder: Unbinder
    private lateinit var flContent: FrameLayout
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        val layoutInflater = LayoutInflater.from(this)
        // With attachToRoot true, inflate returns the content ViewGroup itself, so the lookups
        // below search the whole content area.
        val view = layoutInflater.inflate(R.layout.view_toolbar_with_content,
                findViewById<View>(android.R.id.content) as ViewGroup,
                true)
        flContent = view.findViewById(R.id.fl_content)
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)

        // The subclass layout is attached inside fl_content, so subclasses never call
        // setContentView themselves.
        layoutInflater.inflate(getLayout(), flContent, true)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The keyboard is hidden only when it is showing, before finish, so it does not
                // stay open over the previous screen.
                if (KeyboardUtils.isSoftInputVisible(this@BaseToolbarActivity)) {
                    KeyboardUtils.hideSoftInput(this@BaseToolbarActivity)
                }
                finish()
            }
        })
        // This calls the no-argument setTitle() from InitToolbarActivity, which returns a String,
        // not Activity.setTitle.
        tvTitle.text = setTitle()
        // ButterKnife binds after both inflations, so it can reach the title bar views and the
        // subclass views.
        initButterKnife()
        isAllDevice(savedInstanceState)
        if (DeviceUtils.isTablet()) {
            isTablet(savedInstanceState)
        } else {
            isPhone(savedInstanceState)
        }
    }

    private fun initButterKnife() {
        unbinder = ButterKnife.bind(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }
}
