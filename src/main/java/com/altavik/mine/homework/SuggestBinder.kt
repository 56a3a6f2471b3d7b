/*
 * Hides suggestLayout when suggest is null or empty, and otherwise sets the text. It never sets
 * the layout visible itself.
 */
package com.altavik.mine.homework

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.entity.HomeworkDetailData

class SuggestBinder(
    private val suggestLayout: View,
    private val suggestText: TextView
): (HomeworkDetailData) -> Unit {

    override fun invoke(it: HomeworkDetailData) {
        if (TextUtils.isEmpty(it.suggest)){
            suggestLayout.visibility =  View.GONE
        }else{
            suggestText.text = it.suggest
        }
    }
}
