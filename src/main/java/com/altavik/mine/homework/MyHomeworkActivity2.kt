/*
 * Hosts the homework screen: it locks the orientation to the current one, builds a MyHomework
 * instance against this activity, and shows or hides the assign-homework button depending on
 * PreferenceUtil's getJueSe value. The button opens the /my/giveHomework route for a result with
 * request code 101, and forwards the music-page extras when this screen was opened from there. Two
 * paths refresh the list through updateTeacherHomework: a RefreshHomework EventBus event, which
 * always sends code 3, and a 101/102 result that carries an update extra. The EventBus
 * registration in onCreate is paired with the unregistration in onDestroy.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.RefreshHomework
import com.utils.PreferenceUtil
import com.altavik.BaseActivity4
import com.altavik.R
import com.altavik.cityChange.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = MyHomeworkActivity2.PATH)
class MyHomeworkActivity2 : BaseActivity4() {

    /**
     * Starts as a no-op. onCreate replaces it with a call into the MyHomework instance, so later
     * callbacks can reach that instance without it being kept in a field.
     */
    private var updateTeacherHomework: (code: Int) -> Unit = {}

    companion object {
        const val PATH = "/my/homework"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the screen to whichever orientation AppUtils.isLandscape reports at creation time.
        if(AppUtils.isLandscape(this)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.my_homework)
        findViewById<View>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        val myHomework = MyHomework(this)
        myHomework.build()
        updateTeacherHomework = {
            myHomework.updateTeacherHomework(it)
        }

        val giveHomeworkBtn = findViewById<View>(R.id.giveHomework)

        // "1" hides the assign button, and any other value shows it.
        when (PreferenceUtil(this).getJueSe()) {
            "1" -> {
                giveHomeworkBtn.setVisibility(View.GONE)
            }
            else -> {
                giveHomeworkBtn.setVisibility(View.VISIBLE)
            }
        }

        val pageIntent = intent

        // When the screen was opened from the music page, its piece details are passed on to the
        // assign screen. minSpeed and maxSpeed each default to 30 when absent.
        if (pageIntent.getBooleanExtra("fromMusicPage", false)) {
            giveHomeworkBtn.setOnClickListener {
                //布置作业
                ARouter.getInstance().build("/my/giveHomework")
                    .withBoolean("fromMusicPage", true)
                    .withString("name", pageIntent.getStringExtra("name"))
                    .withInt("pianoModel", pageIntent.getIntExtra("pianoModel", 0))
                    .withString("speed", pageIntent.getStringExtra("speed"))
                    .withInt("handleModel", pageIntent.getIntExtra("handleModel", 0))
                    .withInt("minSpeed", pageIntent.getIntExtra("minSpeed", 30))
                    .withInt("maxSpeed", pageIntent.getIntExtra("maxSpeed", 30))
                    .withString("lid", pageIntent.getStringExtra("lid"))
                    .navigation(this, 101)
            }
        } else {
            giveHomeworkBtn.setOnClickListener {
                //布置作业
                ARouter.getInstance().build("/my/giveHomework").navigation(this, 101)
            }
        }

        // Registration happens last, after updateTeacherHomework has been bound, so
        // refreshHomework always reaches the MyHomework instance.
        EventBus.getDefault().register(this)

    }

    @Subscribe
    fun refreshHomework(refreshData: RefreshHomework) {
        // Any RefreshHomework event triggers an update with the fixed code 3. The event's contents
        // are never read.
        updateTeacherHomework(3)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent and a missing extra both yield -1, which the check below treats as no
        // update.
        val update = data?.getIntExtra("update", -1) ?: -1
        // Only acts on the request code 101 used by the assign button together with result code
        // 102. For example, update 5 with those codes passes 5 to updateTeacherHomework.
        if (requestCode == 101 && resultCode == 102 && update != -1) {
            updateTeacherHomework(update)
        }
    }

}
