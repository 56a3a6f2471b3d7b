/*
 * Binds the grade section of a homework detail item, and is called as a function with each
 * HomeworkDetailData. The section shows only when the controller chain's type is 2, classify is
 * "0" or "2", and classID is "0". Otherwise it is hidden. The star value picks an evaluate label
 * and the rating bar count, and pinlun toggles a remark line. A non-empty yin turns gradeSound
 * into a play/stop button that shares stopPlay with the owner chain.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.entity.HomeworkDetailData
import com.glide.GlideUtil
import com.hedgehog.ratingbar.RatingBar
import com.altavik.R

class GradeBinder(
    private val owner: HomeworkDetailController,
    private val starText: TextView,
    private val evaluate: Array<String>,
    private val ratingBar: RatingBar,
    private val gradeText: TextView,
    private val gradeSound: ImageView,
    private val gradeSoundBox: View,
    private val grade: View
): (HomeworkDetailData) -> Unit {

    override fun invoke(it: HomeworkDetailData) {
        if (owner.owner.owner.type ==2 && (it.classify=="0" || it.classify=="2") && owner.owner.classID=="0"){

            // Starts at 5 so that a null, non-numeric or out-of-range star all end at 5. For
            // example, "0" parses to 0, fails the range check and becomes 5, while "abc" throws
            // and leaves 5.
            var i =5
            try {
                i = Integer.parseInt(it.star ?:"5")
                if (i !in 1..5){
                    i = 5
                }
            }catch (e:Exception){}

            // Index i-1 runs from 0 to 4, so evaluate must hold at least five entries.
            starText.text = "练琴表现：${evaluate[i-1]}"
            ratingBar.setStar(i)
            if (it.pinlun!=null && it.pinlun!=""){
                gradeText.text ="表现评语：${it.pinlun}"
                gradeText.visibility =  View.VISIBLE
            } else{
                gradeText.visibility =  View.GONE
            }
            if (it.yin==null||it.yin==""){
                gradeSoundBox.visibility =  View.GONE
            } else{
                // Shows the animated drawable, then starts playback of the fixed prefix plus yin.
                // It stores a stopPlay on the owner chain that stops that playback and restores
                // the static icon. stopEvent restores the icon when playRecord invokes it. The
                // isDestroyed checks skip image loads into a destroyed activity.
                val play:()->Unit = {
                    if (!owner.owner.owner.activity.isDestroyed)
                        GlideUtil.setImagewithDrawable(
                        owner.owner.owner.activity,
                        R.drawable.gif_record_green , gradeSound)
                    val stopEvent:()->Unit = {
                        if (!owner.owner.owner.activity.isDestroyed)
                            GlideUtil.setImagewithDrawable(owner.owner.owner.activity,R.drawable.icon_record_green,gradeSound)
                    }
                    val stop = owner.owner.owner
                        .playRecord("http://app-media.example/" +it.yin,stopEvent)
                    owner.owner.owner.stopPlay ={
                        stop()
                        if (!owner.owner.owner.activity.isDestroyed)
                            GlideUtil.setImagewithDrawable(owner.owner.owner.activity,R.drawable.icon_record_green,gradeSound)
                    }
                }
                // Local to this invoke and captured by the listener. Each click first runs
                // whatever stopPlay is stored, which may belong to another item. Only clicks made
                // while the flag is false start play, so the first click plays and the next one
                // only stops.
                var isPlaying = false
                gradeSound.setOnClickListener {
                    owner.owner.owner.stopPlay()
                    if (!isPlaying){
                        play()
                    }
                    isPlaying = !isPlaying
                }
                gradeSoundBox.visibility =  View.VISIBLE
            }

            grade.visibility =  View.VISIBLE
        } else{
            grade.visibility =  View.GONE
        }
    }

}
