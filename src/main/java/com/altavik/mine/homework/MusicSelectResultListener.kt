/*
 * Handles the intent returned from a music pick. It keeps the first CThirdSet of the "result" list
 * in musicSelect and shows its name.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.widget.TextView
import com.altavik.mine.homework.model.CThirdSet
import kotlin.jvm.internal.Ref

class MusicSelectResultListener(
    val musicSelect: Ref.ObjectRef<CThirdSet>,
    val musicSelectText: TextView
) :(Intent) -> Unit {
    override fun invoke(it: Intent) {
        // When the extra is missing, the method returns and the previous choice stays.
        val select =
            it.getSerializableExtra("result") ?: return
        // The cast assumes the extra is an ArrayList<CThirdSet>. An empty list also keeps the
        // previous choice.
        if ((select as ArrayList<CThirdSet>).isEmpty()) {
            return
        }
        musicSelect.element = select[0]
            musicSelectText.setText(musicSelect.element.name)
    }



}
