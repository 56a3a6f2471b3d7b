/*
 * Runs the role-picking step before a WeChat-based registration. The three role boxes share one
 * selection index, and each box's click handler moves the highlight between them. When the user
 * taps next, the handler forwards four identity extras from the launching intent, plus the chosen
 * role, to the registration route and waits for its result. If that route reports success, the
 * screen passes the same result to its own caller and closes.
 */
package com.altavik.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.youth.xframe.widget.XToast
import com.altavik.BaseActivity
import com.altavik.R

class CrtRoleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState) 
        setContentView(R.layout.activity_crt_role)
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }

        // -1 means no role is chosen yet. The click lambdas capture and change this value, and it
        // indexes the parallel arrays below.
        var currentRole = -1
        // These five arrays are parallel: index 0 is student, 1 is teacher and 2 is principal. All
        // five must keep the same order.
        val boxs = arrayOf(findViewById<View>(R.id.boxStudent),
            findViewById<View>(R.id.boxTeacher),
            findViewById<View>(R.id.boxPrincipal))
        val imgs = arrayOf(findViewById<ImageView>(R.id.imgStudent),
            findViewById<ImageView>(R.id.imgTeacher),
            findViewById<ImageView>(R.id.imgPrincipal))
        val txts = arrayOf(findViewById<TextView>(R.id.txtStudent),
            findViewById<TextView>(R.id.txtTeacher),
            findViewById<TextView>(R.id.txtPrincipal))
        val imgsUnChecked = arrayOf(R.drawable.icon_student_unchecked,
            R.drawable.icon_teacher_unchecked, R.drawable.icon_principal_unchecked)
        val imgsChecked = arrayOf(R.drawable.icon_student_seleted,
            R.drawable.icon_teacher_seleted, R.drawable.icon_principal_seleted)
        for (i in boxs.indices) {
            boxs[i].setOnClickListener {
                // Before the new box is highlighted, the previous one is reset, so only one box is
                // highlighted at a time. For example, tapping teacher after student resets index 0
                // and then highlights index 1.
                if (currentRole != -1) {
                    boxs[currentRole].setBackgroundResource(R.drawable.bgr_role_gray)
                    imgs[currentRole].setImageResource(imgsUnChecked[currentRole])
                    txts[currentRole].setTextColor(Color.parseColor("#b3b3b3"))
                }
                currentRole = i
                boxs[currentRole].setBackgroundResource(R.drawable.bgr_role_blue)
                imgs[currentRole].setImageResource(imgsChecked[currentRole])
                txts[currentRole].setTextColor(Color.parseColor("#01a6ff"))
            }
        }

        // A missing extra becomes an empty string, so the route always receives four non-null
        // strings.
        val openID = intent.getStringExtra("openID") ?: ""
        val unionID = intent.getStringExtra("unionID")?: ""
        val wxNickname = intent.getStringExtra("wxNickname")?: ""
        val phone = intent.getStringExtra("phone")?: ""

        findViewById<View>(R.id.next).setOnClickListener {
            if (currentRole != -1) {
                // The role is sent 1-based, so picking teacher (index 1) sends role 2. Request
                // code 101 is what onActivityResult checks for.
                ARouter.getInstance().build("/my/registerWx")
                    .withString("openID", openID) 
                    .withString("unionID", unionID) 
                    .withString("wxNickname", wxNickname)
                    .withString("phone", phone)
                    .withInt("role", currentRole+1)
                    .navigation(this, 101)
            } else {
                // Navigation is blocked until a role is picked.
                XToast.info("请选择角色")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 102 from request 101 closes this screen, and 102 is passed upward. Any other
        // result leaves the user here to choose again.
        if (requestCode == 101 && resultCode == 102) {
            setResult(102)
            onBackPressed()
        }
    }
}
