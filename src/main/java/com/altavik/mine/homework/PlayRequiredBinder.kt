/*
 * Shows the play-requirement line only when classify is "0", building its text from the hand type
 * and h_status, and otherwise hides the section.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import com.entity.HomeworkDetailData

class PlayRequiredBinder(
    private val playRequiredContent: TextView,
    private val playRequired: View
): (HomeworkDetailData) -> Unit {

    override fun invoke(it: HomeworkDetailData) {
        if (it.classify=="0"){
            var text = when(it.type){
                "0" -> "双手"
                "1" -> "左手"
                "2" -> "右手"
                else -> "未知"
            }
            // h_status "2" adds the speed. Any other h_status replaces the whole text with the
            // unknown label and drops the hand part.
            text = when(it.h_status){
                "1" -> "识谱/$text"
                "2" -> "跟弹/$text/速度${it.speed}"
                else-> "未知"
            }
            playRequiredContent.text = text
            playRequired.visibility =  View.VISIBLE
        } else{
            playRequired.visibility =  View.GONE
        }
    }

}
