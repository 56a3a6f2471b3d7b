/*
 * Shows the title of a works section as a single header row, present only once setData has
 * supplied a Songs value; setData also refreshes the list. When that value's number is the string
 * "0", the row view is hidden, though its title is still written.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageWorksEntity

class WorksChangeTitleAdapter : BaseDelegateAdapter() {
    private var songs: HomePageWorksEntity.Songs? =null
    override fun getCount(): Int {
        return if (songs  !=null) 1 else 0
    }

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_works_title
    }


    override fun bindView(itemView: View, position: Int) {
        // Visibility is set in both branches because row views are reused, so a view hidden for a
        // zero count must be shown again for a non-zero one.
        if (songs  != null ){
            if (songs!!.number.equals("0")){
                itemView.visibility = View.GONE
            }else{
                itemView.visibility = View.VISIBLE
            }
        }
        val data =songs   ?:return
        itemView.findViewById<TextView>(R.id.tv).text =data.title
    }
    fun setData(songs:HomePageWorksEntity.Songs){
        this.songs =songs
        notifyDataSetChanged()
    }

    override fun attachToRoot(): Boolean {
        return false
    }

}
