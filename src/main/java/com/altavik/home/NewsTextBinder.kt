/*
 * Two binders fill ticker rows with headlines and send taps to newsClicked with the headline id
 * and a type. Both take (box, child, index): box picks the textBox entry, child picks the row
 * inside it, and index picks the headline in data. NewsTextBinder puts one headline in each row,
 * from an untyped list cast to HomeModule2.Headlines. NewsPairTextBinder puts two headlines in
 * each row from a typed list, taking the second from the following index.
 */
package com.altavik.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.entity.HomeModule2

class NewsTextBinder(
    private val textBox: Array<LinearLayout>,
    private val data: ArrayList<*>,
    private val newsClicked: (String, Int) -> Unit,
) : Function3<Int, Int, Int, Unit> {

    override fun invoke(box: Int, child: Int, index: Int) {
        // The row must be a LinearLayout with TextViews at children 0 and 1, or these casts throw
        // ClassCastException.
        val layout = textBox[box].getChildAt(child) as LinearLayout
        val title = layout.getChildAt(0) as TextView
        title.text = (data[index] as HomeModule2.Headlines).cname
        var newsClick = 1
        val info = layout.getChildAt(1) as TextView
        info.text = (data[index] as HomeModule2.Headlines).title
        // The type is 1 unless cname equals "视频", in which case it is 2. It is fixed when the row
        // is bound.
        if ((data[index] as HomeModule2.Headlines).cname == "视频") newsClick = 2
        // Both listeners read data[index] when tapped, so they send the id held at that moment, or
        // an empty string when it is null.
        title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                newsClicked.invoke(
                    (data[index] as HomeModule2.Headlines).id ?: "",
                    newsClick
                )
            }
        })
        info.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                newsClicked.invoke(
                    (data[index] as HomeModule2.Headlines).id ?: "",
                    newsClick
                )
            }
        })
    }

}

class NewsPairTextBinder(
    private val textBox: Array<out LinearLayout>,
    private val data: ArrayList<HomeModule2.Headlines>,
    private val newsClicked: (id: String, type: Int) -> Unit
) : (Int, Int, Int) -> Unit {



    /**
     * Fills child `child` of textBox[box] with two headlines: slots 0 and 1 take data[index],
     * slots 2 and 3 the next headline.
     */
    override fun invoke(box: Int, child: Int, index: Int) {
        // index must lie in 0 until data.size. An empty list throws here, before the modulo below
        // is reached.
        val item = textBox[box].getChildAt(child) as LinearLayout
        val cname1 = item.getChildAt(0) as TextView
        cname1.text = data[index].cname
        val news1Type = if (data[index].cname == "视频") 2 else 1
        val title1 = item.getChildAt(1) as TextView
        title1.text = data[index].title

        cname1.setOnClickListener {
            newsClicked(data[index].id ?: "", news1Type)
        }
        title1.setOnClickListener {
            newsClicked(data[index].id ?: "", news1Type)
        }

        val cname2 = item.getChildAt(2) as TextView
        // Wraps to the start: with 5 headlines and index 4, this shows item 0.
        cname2.text = data[(index + 1) % data.size].cname
        val title2 = item.getChildAt(3) as TextView
        title2.text = data[(index + 1) % data.size].title

        cname2.setOnClickListener {
            // The second headline's type is recomputed from the current data on every tap, unlike
            // news1Type.
            newsClicked(data[(index + 1) % data.size].id ?: "", if (data[(index + 1) % data.size].cname == "视频") 2 else 1)
        }
        title2.setOnClickListener {
            newsClicked(data[(index + 1) % data.size].id ?: "", if (data[(index + 1) % data.size].cname == "视频") 2 else 1)
        }
    }
}
