/*
 * Shows a screen whose content is built by a HomeworkDetail helper, created and built in onCreate
 * before EventBus registration, so RefreshHomework events only reach it once it exists. Later
 * refreshes come from events or a child activity's result, and onDestroy stops its music and
 * unregisters.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.entity.RefreshHomework
import com.altavik.BaseActivity
import com.altavik.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/my/homeworkDetail")
class HomeworkDetailActivity2 : BaseActivity() {
    var homeworkDetail: HomeworkDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homework_detail)

        findViewById<View>(R.id.back).setOnClickListener {
            this@HomeworkDetailActivity2.finish()
        }

        homeworkDetail = HomeworkDetail(this)
        homeworkDetail!!.build()

        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun refreshHomework(e: RefreshHomework) {
        homeworkDetail!!.update()
    }

    override fun onDestroy() {
        super.onDestroy()
        homeworkDetail!!.stopPlayMusic()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing intent or extra counts as false, so only a result carrying grade=true takes
        // the branch below.
        val game = data?.getBooleanExtra("grade", false) ?: false
        when {
            requestCode == 101 && resultCode == 200 && game -> {
                homeworkDetail!!.changeType(2)
                homeworkDetail!!.update()
                // Reports code 102 with update=2 to whatever started this screen.
                setResult(102, Intent().putExtra("update", 2))
            }
        }
    }
}
