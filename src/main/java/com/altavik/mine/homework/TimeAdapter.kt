/*
 * Supplies the pad practice-time list with rows labelled 1 to 20, inflating each row fresh from
 * item_time with the owner's activity.
 */
package com.altavik.mine.homework

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.altavik.R

class TimeAdapter(private val owner: IntelligentModelAssignHW) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(owner.activity).inflate(R.layout.item_time, parent, false)
        view.findViewById<TextView>(R.id.time).apply {
            this.text = "${position+1}"
        }
        return view
    }
    override fun getItem(position: Int): Any? {
        return null
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * Fixed at 20, so the pad picker in IntelligentModelAssignHW can set a practice time from 1 up
     * to 20.
     */
    override fun getCount(): Int {
        return 20
    }
}
