/*
 * Opens a bottom popup for typing a score. The field is prefilled from gradeSelect, and on
 * complete the input is checked against 0–100 before it is written to gradeSelect and the score
 * TextView.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.altavik.R
import com.altavik.utils.PopWindow
import kotlin.jvm.internal.Ref

class ScoreSelectClickListener(val timeClickView: View, val gradeSelect: Ref.IntRef, val score: TextView) :View.OnClickListener {
    override fun onClick(v: View?) {
        PopWindow().popFromBottom(timeClickView,R.layout.pop_score_select){rootView,show,hide->
            rootView.findViewById<View>(R.id.close).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    hide()
                }

            })
            val text = rootView.findViewById<EditText>(R.id.score)
            // Negative values mean unset, so the field stays blank; 0 is shown.
            if(gradeSelect.element>=0){
                text.setText("${gradeSelect.element}")
            }
            rootView.findViewById<View>(R.id.clear).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    text.setText("")
                }

            })
            rootView.findViewById<View>(R.id.complete).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    //点击了完成
                    var score = -1
                    // Blank or non-numeric input leaves score at -1, so it fails the range check
                    // below and shows the same toast.
                    try{
                        score = Integer.parseInt(text.text.toString())
                    }catch (e:Exception){}
                    // Both bounds are inclusive: 100 is accepted and 101 is rejected.
                    if(score<0||100<score){
                        ToastUtils.showShort("合理范围是0-100")
                        return
                    }
                    gradeSelect.element = score
                    // The qualifier is needed because the local score variable shadows the
                    // TextView property.
                    this@ScoreSelectClickListener.score.setText("${score}")
                    hide()
                }

            })

            // Show is called only after all of the buttons are wired.
            show()

        }
    }

}
