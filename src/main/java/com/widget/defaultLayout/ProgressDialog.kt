/*
 * Shows a non-cancelable progress dialog whose text comes from the "msg" argument, with a default
 * text when that argument is null or empty; the back key still closes it.
 */
package com.widget.defaultLayout

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.TextView
import com.base.view.dialog.BaseDialogFragment
import com.piano.lib.R

class ProgressDialog : BaseDialogFragment() {

    companion object{
        const val KEY_EXTRA_MSG = "msg"
    }

    override fun getLayoutRes(): Int = R.layout.dialog_progress

    override fun initData(savedInstanceState: Bundle?) {
        // This also blocks the dialog's own back handling, so the key listener below is what lets
        // back dismiss it.
        setCancelable(false) //点击其他地方不消失

        //监听返回键事件
         dialog?.setOnKeyListener { dialog, _, event ->
            if(event.keyCode == KeyEvent.KEYCODE_BACK){
                dialog.dismiss()
            }
            // Returning false lets the key event keep propagating after the dismiss.
            false //不消耗事件
        }

        //arguments携带数据
        val msg = arguments!!.getString("msg")

        if (TextUtils.isEmpty(msg)) {
            view!!.findViewById<TextView>(R.id.tv_msg).text = "拼命加载中..."
        }else{
            view!!.findViewById<TextView>(R.id.tv_msg).text = msg
        }

    }


}
