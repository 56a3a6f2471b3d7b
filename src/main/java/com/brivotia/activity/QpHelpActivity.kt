/*
 * Runs a full-screen, three-step help overlay. It hides the status bar and shows the help
 * container. Tapping frame01 swaps it for frame02, tapping frame02 swaps in frame03, and tapping
 * frame03 closes the activity. All three listeners are registered up front in isAllDevice, and the
 * sequence comes only from the visibility each tap changes.
 */
package com.brivotia.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.aib.modulequku.R
import com.base.view.activity.BaseActivity
import com.base.view.activity.SkipOrientation
import com.blankj.utilcode.util.BarUtils

@Route(path = "/song/QpHelpActivity")
class QpHelpActivity : BaseActivity(), SkipOrientation {

    override fun getLayout(): Int = R.layout.qu_help

    override fun isAllDevice(savedInstanceState: Bundle?) {
        // Hides the status bar so the overlay images fill the screen.
        BarUtils.setStatusBarVisibility(this, false)

        findViewById<LinearLayout>(R.id.qu_help_ll).visibility = View.VISIBLE
        clickFirst()
        clickSecond()
        clickThreed()
    }

    /**
     * First step: hides frame01 and shows frame02 in its place.
     */
    private fun clickFirst() {
        findViewById<ImageView>(R.id.frame01).setOnClickListener {
            findViewById<ImageView>(R.id.frame01).visibility = View.GONE
            findViewById<ImageView>(R.id.frame02).visibility = View.VISIBLE
        }
    }

    private fun clickSecond() {
        findViewById<ImageView>(R.id.frame02).setOnClickListener {
            findViewById<ImageView>(R.id.frame02).visibility = View.GONE
            findViewById<ImageView>(R.id.frame03).visibility = View.VISIBLE
        }
    }

    /**
     * The last frame ends the guide by finishing the activity.
     */
    private fun clickThreed() {
        findViewById<ImageView>(R.id.frame03).setOnClickListener {
            finish()
        }
    }

    /**
     * No phone- or tablet-specific setup; isAllDevice does all the work.
     */
    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }
}
