/*
 * Picks one of three status layouts for a homework item from the owner chain's type, classID and
 * isStudent, plus the data's classify and works. The when branches are tried in order, and the
 * first match wins. The first two list the submitted works inside statusBox through ListBuilder,
 * using the helper size and binder classes. The third is for a non-student with a class: it
 * inflates a completion summary and wires the correct and remind views. Every other case hides
 * status.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.entity.HomeworkDetailData
import com.altavik.R
import com.altavik.utils.ListBuilder

class StatusSectionBinder(
    private val owner: HomeworkDetailController,
    private val statusBox: FrameLayout,
    private val unFinish: TextView,
    private val pointText: TextView,
    private val status: View,
    private val root: View
): (HomeworkDetailData) -> Unit {
    val controllerBuilder get() = owner
    val outer get() = owner

    override fun invoke(it: HomeworkDetailData) {
        when{
            owner.owner.owner.type!= 0&&it.classify=="0"&&owner.owner.classID=="0" -> {

                // Null works and an empty list are treated the same, because a null size counts as
                // 0.
                if (it.works != null && (it.works?.size?:0) >0){
                    statusBox.visibility =  View.VISIBLE
                    unFinish.visibility =  View.GONE
                    // Only h_status "1" hides pointText, and no branch here makes it visible.
                    if (it.h_status=="1"){
                        pointText.visibility =  View.GONE
                    }

                    ListBuilder().simple()
                        .drawOn(statusBox)
                        .onLayout(R.layout.item_homework_complete)
                        .onSize(WorksSize(it))
                        .bindView(WorkPlayBinder(this,it))
                        .bindData(WorkTextBinder(it))
                        .build()
                } else {
                    statusBox.visibility =  View.GONE
                    unFinish.visibility =  View.VISIBLE
                }
                status.visibility =  View.VISIBLE
            }
            // Reached only when the first branch fails, for example when type is 0, classify is
            // not "0", or classID is not "0".
            owner.owner.isStudent && it.works != null && (it.works?.size?:0) >0-> {

                statusBox.visibility =  View.VISIBLE
                unFinish.visibility =  View.VISIBLE
                ListBuilder().simple()
                    .drawOn(statusBox)
                    .onLayout(R.layout.item_homework_complete)
                    .onSize(WorkCountSize(it))
                    .bindView(WorkPlayBinderAlt(this,it))
                    .bindData(WorkFullTextBinder(it))
                    .build()
                try {
                    // Remaining work is count minus the works size. For example, count "5" with 3
                    // works gives 2 and shows the message, and a negative result also shows it. A
                    // non-numeric count throws and is swallowed, so unFinish stays visible from
                    // the line above.
                    val i = Integer.parseInt(it.count?:"0") - it.works!!.size
                    if (i!=0){
                        unFinish.text = "你当前还有${i}次作业未完成"
                        unFinish.visibility =  View.VISIBLE
                    }else{
                        unFinish.visibility =  View.GONE
                    }
                }catch (e:Exception){}

                status.visibility =  View.VISIBLE
            }
            !owner.owner.isStudent && owner.owner.classID!="0"&&owner.owner.owner.type!= 0 -> {
                // Hides the status view from the constructor. The locals below then shadow the
                // fields with the class_status views found under root.
                status.visibility =  View.GONE
                val status = root.findViewById<View>(R.id.class_status)
                val statusBox = root.findViewById<FrameLayout>(R.id.class_statusBox)
                status.visibility =  View.VISIBLE
                statusBox.visibility =  View.VISIBLE
                // Inflates against this.statusBox, the field, for layout params, but adds the
                // result to the local class_statusBox.
                val layout = LayoutInflater.from(owner.owner.owner.activity).inflate(
                    R.layout.class_hw_status,
                    this.statusBox, false)
                val textFinish = layout.findViewById<TextView>(R.id.text_finish)
                textFinish.text = "已交作业：${it.`is_complete`}/${it.student_count}"
                statusBox.addView(layout)
                val correct = root.findViewById<TextView>(R.id.correct)
                val intent = Intent()
                // Type 2 hides the unfinished row and marks the intent with nobatch. Any other
                // type fills the not_complete count instead and relabels the button when classify
                // is "1".
                if (owner.owner.owner.type == 2){
                    val unfinishLl = root.findViewById<LinearLayout>(R.id.unfinish_ll)
                    unfinishLl.visibility =  View.GONE
                    correct.text = "去查看"
                    intent.putExtra("nobatch",true)
                } else{
                    if (it.classify=="1"){
                        correct.text = "去确定"
                    }
                    val unfinish = root.findViewById<TextView>(R.id.text_unfinish)
                    unfinish.text = "未交作业：${it.not_complete}/${it.student_count}"
                }
                correct.setOnClickListener(WorkStatusClickListener(this,intent,it))
                val remind = root.findViewById<View>(R.id.remind)
                remind.setOnClickListener(WorkHistoryClickListener(this))
            }
            else->status.visibility =  View.GONE
        }
    }

}
