package com.altavik.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.entity.HomeModule2

class NewsTextBinder(
    private val textBox: Array<out LinearLayout>,
    private val data: ArrayList<HomeModule2.Headlines>,
    private val newsClicked: (id: String, type: Int) -> Unit
) : (Int, Int, Int) -> Unit {



    /**
     * Fills child index1 of textBox[order] with two headlines: slots 0 and 1 take data[index2],
     * slots 2 and 3 the next headline.
     */
    override fun invoke(order: Int, index1: Int, index2: Int) {
        val item = textBox[order].getChildAt(index1) as LinearLayout
        val cname1 = item.getChildAt(0) as TextView
        cname1.text = data[index2].cname
        val news1Type = if (data[index2].cname == "视频") 2 else 1
        val title1 = item.getChildAt(1) as TextView
        title1.text = data[index2].title

        cname1.setOnClickListener {
            newsClicked(data[index2].id ?: "", news1Type)
        }
        title1.setOnClickListener {
            newsClicked(data[index2].id ?: "", news1Type)
        }

        val cname2 = item.getChildAt(2) as TextView
        // Wraps to the start: with 5 headlines and index2 4, this shows item 0.
        cname2.text = data[(index2 + 1) % data.size].cname
        val title2 = item.getChildAt(3) as TextView
        title2.text = data[(index2 + 1) % data.size].title

        cname2.setOnClickListener {
            newsClicked(data[(index2 + 1) % data.size].id ?: "", news1Type)
        }
        title2.setOnClickListener {
            newsClicked(data[(index2 + 1) % data.size].id ?: "", news1Type)
        }
    }
}
