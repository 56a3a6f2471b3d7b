/*
 * Stores a returned positive "score" int extra in gradeSelect and shows it. A missing extra reads
 * as 0 and changes nothing.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.widget.TextView
import kotlin.jvm.internal.Ref

class ScoreResultListener(val gradeSelect: Ref.IntRef, val score: TextView) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        val seg = it.getIntExtra("score", 0)
        if (seg <= 0) {
            return
        }
        gradeSelect.element = seg
            score.setText(seg.toString())
    }
}
