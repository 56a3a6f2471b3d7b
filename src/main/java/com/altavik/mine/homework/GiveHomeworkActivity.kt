/*
 * Builds a two-page homework-assignment screen. A ViewPager holds the two page containers and
 * stays in step with a two-button RadioGroup, and each page is filled by its own page object. When
 * the intent has the "fromMusicPage" flag, sheet details from its extras go to both pages before
 * they are built. A single complete button acts on whichever page is showing and is hidden on the
 * second page. Activity results that carry data go to the first page through a callback that
 * initView sets.
 */
package com.altavik.mine.homework

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.altavik.BaseActivity4
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.utils.RadioBindViewPager
import com.altavik.utils.ViewPagerBuilder

@Route(path = "/my/giveHomework")
class GiveHomeworkActivity : BaseActivity4() {
    /**
     * Starts as a no-op, so a result that arrives before initView runs is dropped; initView
     * replaces it with a call into the first page.
     */
    private var onPage1Result: (Int, Int, Intent) -> Unit = { _: Int, _: Int, _: Intent ->
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when {
            // Locks the screen to whatever orientation AppUtils reports when the activity is
            // created.
            AppUtils.isLandscape(this) -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.give_homework)
        findViewById<View>(org.opencv.R.id.back).setOnClickListener { onBackPressed() }
        initView()
    }

    private fun initView() {
        val listBox: FrameLayout = findViewById(R.id.listBox)
        val vp = ViewPagerBuilder()
                .drawOn(listBox)
                .onSize(2)
                .build()
        // The builder's result holds the two page containers at indexes 0 and 1 and the ViewPager
        // at index 2, as this cast and the casts below assume.
        val viewPager = vp[2] as ViewPager
        val titleRg = findViewById<RadioGroup>(com.aib.modulemine.R.id.titleRg)
        val radios = arrayOf(R.id.titleBtn1, R.id.titleBtn2)
        val bindViewPager = RadioBindViewPager()
        bindViewPager.bind(viewPager, titleRg, radios)
        // Records the selected page for the complete button; starts at 0 because a ViewPager opens
        // on its first item.
        var currentPage = 0
        val giveHomeworkPage1 = GiveHomeworkPage1(this)
        onPage1Result = { requestCode, resultCode, data ->
            giveHomeworkPage1.onActivityResult(requestCode, resultCode, data)
        }
        val giveHomeworkPage2 = GiveHomeworkPage2(this)
        intent.let {
            if (it.getBooleanExtra("fromMusicPage", false)) {
                val sheetName = it.getStringExtra("name")
                val pianoModel = it.getIntExtra("pianoModel", 0)
                val speed = it.getStringExtra("speed")
                val handleModel = it.getIntExtra("handleModel", 0)
                // Both minSpeed and maxSpeed fall back to 30 when their extras are missing.
                val minSpeed = it.getIntExtra("minSpeed", 30)
                val maxSpeed = it.getIntExtra("maxSpeed", 30)
                val lid = it.getStringExtra("lid")
                // The first page receives only the sheet name and lid, while the second page also
                // receives piano model, speed, hand mode and the speed range.
                giveHomeworkPage1.fromMusicPage(sheetName, lid)
                giveHomeworkPage2.fromMusicPage(sheetName, pianoModel, speed, handleModel, minSpeed, maxSpeed, lid)
            }
        }
        // 构建页面
        giveHomeworkPage1.build(vp[0] as FrameLayout)
        giveHomeworkPage2.build(vp[1] as FrameLayout)
        // 设置监听
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // With only positions 0 and 1, the complete button is hidden on the second page and
            // shown again on returning to the first.
            override fun onPageSelected(position: Int) {
                currentPage = position
                if (currentPage == 1) {
                    findViewById<View>(R.id.complete).visibility = View.GONE
                } else if (currentPage == 0) {
                    findViewById<View>(R.id.complete).visibility = View.VISIBLE
                }
            }
        })
        findViewById<View>(R.id.complete).setOnClickListener {
            // Calls complete on the selected page; any other position does nothing.
            when (currentPage) {
                0 -> giveHomeworkPage1.complete()
                1 -> giveHomeworkPage2.complete()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are not forwarded, because the callback takes a non-null Intent.
        if (data != null) {
            onPage1Result(requestCode, resultCode, data)
        }
    }
}
