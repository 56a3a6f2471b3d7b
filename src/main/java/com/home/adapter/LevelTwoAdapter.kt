/*
 * Lists teaching types as tappable rows: setData supplies the rows and setTitle the shared title
 * object, each followed by a refresh. Tapping a row writes its kName into the title's secondTitle
 * and opens LevelThreeActivity through ARouter with the row's kId and that title. If setTitle was
 * never called, the title stays null and no name is recorded.
 */
package com.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.aib.modulehome.R
import com.base.adapter.BaseRvAdapter
import com.entity.TeachingTitleEntity
import com.entity.TeachingTypeEntity
import kotlinx.android.synthetic.main.item_level_two.view.*

/**
 * 类型列表
 */
class LevelTwoAdapter : BaseRvAdapter() {

    private var title: TeachingTitleEntity? = null
    private var data: List<TeachingTypeEntity>? = null


    override fun getLayoutId(): Int {
        return R.layout.item_level_two
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        data?.get(i)?.apply {
            itemView.tvMsg.text = kName

            itemView.setOnClickListener {
                // The title object is changed in place, so each tap overwrites secondTitle on the
                // one shared instance.
                title?.secondTitle = this.kName
                ARouter.getInstance().build("/main/LevelThreeActivity")
                    .withString("id", this.kId)
                    .withSerializable("title", title)
                    .navigation()

            }
        }
    }

    fun setData(data: List<TeachingTypeEntity>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setTitle(title: TeachingTitleEntity) {
        this.title = title
        notifyDataSetChanged()
    }
}
