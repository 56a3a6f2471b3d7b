/*
 * Shows teaching types as a vlayout section: two per row on tablets, one per row otherwise.
 * Tapping a card checks the stored "mine_uid". If it is missing or empty, the tourist login screen
 * opens. Otherwise a new TeachingTitleEntity is built from the type's kName and LevelTwoActivity
 * opens with the type's kId and that title.
 */
package com.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.aib.modulehome.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.base.adapter.BaseDelegateAdapter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.TeachingTitleEntity
import com.entity.TeachingTypeEntity
import kotlinx.android.synthetic.main.item_teaching_type.view.*

/**
 * 类型列表
 */
class TeachingTypeAdapter : BaseDelegateAdapter() {

    private var data: List<TeachingTypeEntity>? = null

    override fun getLayoutHelper(): LayoutHelper {
        return if (DeviceUtils.isTablet()) {
            val gridLayoutHelper = GridLayoutHelper(2)
            // With auto-expand off, an odd last item stays half width instead of filling the row.
            gridLayoutHelper.setAutoExpand(false)
            gridLayoutHelper
        } else {
            LinearLayoutHelper()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.item_teaching_type
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        data?.let { list ->
            itemView.btn_type.text = list[i].kName
            itemView.cv.setOnClickListener {

                // The uid is read at tap time, so a login made after binding takes effect without
                // a rebind.
                val uid = SPStaticUtils.getString("mine_uid")
                if (uid.isNullOrEmpty()) {
                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                } else {
                    val t = TeachingTitleEntity(list[i].kName)
                    ARouter.getInstance().build("/main/LevelTwoActivity")
                        .withString("id", list[i].kId)
                        .withSerializable("title", t)
                        .navigation()
                }

            }

        }

    }

    fun setData(data: List<TeachingTypeEntity>) {
        this.data = data
        notifyDataSetChanged()
    }
}
