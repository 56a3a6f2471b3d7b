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

    /**
     * box picks the container, child the row inside it, and index the Headlines entry; each row
     * holds a title TextView then an info TextView.
     */
    override fun invoke(box: Int, child: Int, index: Int) {
        val layout = textBox[box].getChildAt(child) as LinearLayout
        val title = layout.getChildAt(0) as TextView
        title.text = (data[index] as HomeModule2.Headlines).cname
        var newsClick = 1
        val info = layout.getChildAt(1) as TextView
        info.text = (data[index] as HomeModule2.Headlines).title
        // Entries whose cname is 视频 report click type 2; all others report 1.
        if ((data[index] as HomeModule2.Headlines).cname == "视频") newsClick = 2
        title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A null id is passed as an empty string, and data[index] is read at click time.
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
