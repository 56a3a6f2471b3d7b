/*
 * Shows a dialog listing TimeAdapter rows. A tap stores the row position + 1 in timeOfPractice,
 * shows that number in timeSelect and dismisses the dialog.
 */
package com.altavik.mine.homework

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.altavik.R
import com.altavik.mine.playlist.CustomDialogFragment
import kotlin.jvm.internal.Ref

class TimeSelectClickListener(val homework: IntelligentModelAssignHW, val timeOfPractice: Ref.IntRef, val timeSelect:TextView) :View.OnClickListener {
    override fun onClick(v: View?) {
        // The view is inflated without a parent because the dialog fragment hosts it.
        val timeSelectView = LayoutInflater.from(homework.activity).inflate(R.layout.time_popwin_request, null)
        val listView = timeSelectView.findViewById<ListView>(R.id.listview)
        listView.setAdapter(TimeAdapter(homework))
        val dialog = CustomDialogFragment.getInstance(2, timeSelectView)
        // The cast requires that homework.activity is a FragmentActivity; "timeSelect" is the
        // fragment tag.
        dialog.show((homework.activity as FragmentActivity).supportFragmentManager, "timeSelect")

        // Cancel only dismisses the dialog and leaves timeOfPractice unchanged.
        timeSelectView.findViewById<View>(R.id.cancel).setOnClickListener (DismissListener(dialog))

        // Positions start at zero, so the first row stores 1 and the third stores 3.
        listView.setOnItemClickListener { _, _, i, _ ->
            timeOfPractice.element = i + 1
            timeSelect.setText(timeOfPractice.element.toString())
            dialog.dismiss()
        }
    }

}
