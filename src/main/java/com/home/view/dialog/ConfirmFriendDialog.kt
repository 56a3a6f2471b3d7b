/*
 * A non-cancelable confirmation dialog that names the teacher from the "name" argument and is
 * sized and given a close control by device type. The sure button only runs the callback passed to
 * setOnSureListenner, which is a no-op by default, and it does not dismiss the dialog.
 */
package com.home.view.dialog

import android.os.Bundle
import com.aib.modulehome.R
import com.base.view.dialog.BaseDialogFragment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.android.synthetic.main.dialog_confirm_friend.*

class ConfirmFriendDialog : BaseDialogFragment() {


    private var sure: () -> Unit = {

    }

    // Read from arguments on each call; if the arguments or the key are missing, it gives null,
    // which the template below prints as "null".
    private val name: () -> String? = {
        arguments?.getString("name")
    }

    fun setOnSureListenner(sure: () -> Unit) {
        this.sure = sure
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_confirm_friend
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Back presses and outside taps do nothing, which leaves iv_back on tablets or btn_cancel
        // on phones as the dialog's own way to close.
        isCancelable = false
        if (DeviceUtils.isTablet()) {
            initTablet()
        } else {
            initPhone()
        }
        showTeacherInfo()
        btn_sure.setOnClickListener {
            sure.invoke()
        }
    }

    private fun initPhone() {
        dialog?.window?.run {
            setLayout(ConvertUtils.dp2px(240F), ConvertUtils.dp2px(180F))
        }
        closeOnPhone()
    }

    private fun initTablet() {
        dialog?.window?.run {
            setLayout(ConvertUtils.dp2px(400F), ConvertUtils.dp2px(320F))
        }
        closeOnTablet()
    }

    private fun closeOnTablet() {
        iv_back.setOnClickListener {
            dismiss()
        }
    }

    private fun closeOnPhone() {
        btn_cancel.setOnClickListener {
            dismiss()
        }
    }

    private fun showTeacherInfo() {
        tv_teacher.text = "提交给【${name.invoke()}】老师"
    }
}
