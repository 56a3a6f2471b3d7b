/*
 * Fills one homework list row from a map that holds the row index and the row's views by key.
 * Parts of the row are shown or hidden according to classify, list type and viewer role. The
 * action button and the row itself are wired to the play and detail listeners. The class also
 * carries fragment, listType and isStudent, which HomeworkDetailClickListener reads back through
 * its owner.
 */
package com.altavik.classes2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.entity.HomeworkListItem
import com.glide.GlideUtil
import com.altavik.R
import com.altavik.utils.ListBuilder

class HomeworkViewBind(val fragment: ClassFragment2, val data: ArrayList<HomeworkListItem>, val listType: Int, val isStudent: Boolean) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val index = map["index"] as Int
        // An index past the end of the data leaves the row's views as they were.
        if (index >= data.size) {
            return
        }
        val item = data.get(index)
        // The avatar is loaded only while the activity is not destroyed, and activity!! requires
        // the fragment to still be attached.
        if (!(fragment.activity!!.isDestroyed)) {
            GlideUtil.setCircleGlides(fragment.activity, item.avatar, map["headIcon"] as ImageView)
        }
        (map["name"] as TextView).text = item.nickname

        val type = map["type"] as TextView
        val mode = map["mode"] as TextView
        if (item.classify == "0") {
            type.text = "智能弹奏"
            type.setBackgroundResource(R.drawable.bgr_blue_round)

            var hand = "未知"
            when (item.type) {
                "0" -> hand = "双手"
                "1" -> hand = "左手"
                "2" -> hand = "右手"
            }

            // Example: h_status 2, type 1 and speed 80 give 模式：跟弹/左手/速度80, while unknown codes
            // fall back to 未知.
            var str = "未知"
            when (item.h_status) {
                "1" -> str = "识谱/$hand"
                "2" -> str = "跟弹/$hand/速度${item.speed}"
            }
            mode.text = "模式：$str"
            mode.visibility = View.VISIBLE
        } else if (item.classify == "1") {
            type.text = "预习"
            type.setBackgroundResource(R.drawable.bgr_yellow_round)
            mode.text = "次数：每首预习${item.count}次"
            mode.visibility = View.VISIBLE
        } else if (item.classify == "2") {
            type.text = "普通弹奏"
            type.setBackgroundResource(R.drawable.bgr_green_round)
            mode.visibility = View.GONE
        }
        (map["date"] as TextView).text = item.create_time
        val musicName = map["musicName"] as TextView
        if (item.songs != null && item.songs!!.isNotEmpty()) {
            // One song shows its name alone, while three songs show the first name followed by
            // 等3首.
            musicName.text = "曲目：" + (if (item.songs!!.size == 1) item.songs!![0].list_name else "${item.songs!![0].list_name}等${item.songs!!.size}首")
            musicName.visibility = View.VISIBLE
        } else {
            musicName.visibility = View.GONE
        }
        (map["workDate"] as TextView).text = "时间：${item.stime}至${item.etime}"

        val student = map["student"] as TextView
        if (item.`object` != null) {
            student.visibility = View.VISIBLE
            student.text = "对象：${item.`object`}"
        } else {
            student.visibility = View.GONE
        }

        val result = map["result"] as TextView
        // Ratings appear only on list type 2 and only for classify 0 or 2; every other row hides
        // the result view.
        if (listType == 2 && (item.classify == "0" || item.classify == "2")) {
            val str = arrayOf("一般", "不错", "棒", "非常棒", "小神童")
            val iStr = arrayOf("一星", "二星", "三星", "四星", "五星")

            // A star outside 1 to 5, missing or not an integer falls back to 5. For example, star
            // 3 becomes index 2 and gives 三星,棒, while star 7 gives 五星,小神童.
            var i = 5
            try {
                val tempI = item.star!!.toInt()
                i = if (tempI in 1..5) {
                    tempI
                } else {
                    5
                }
            } catch (e: Exception) {
            }
            i -= 1
            result.text = "批改：" + iStr[i] + "," + str[i]
            result.visibility = View.VISIBLE
        } else {
            result.visibility = View.GONE
        }

        val todo = map["todo"] as TextView
        val todoBox = map["todoBox"] as android.view.View
        // The action button appears only for students on list type 0. It is labelled for preview
        // when classify is 1 and for playing otherwise.
        if (isStudent && listType == 0) {
            val text = if (item.classify == "1") "去预习" else "去弹奏"
            todo.text = text
            todoBox.setOnClickListener(HomeworkItemClickListener(item))
            todoBox.visibility = View.VISIBLE
        } else {
            todoBox.visibility = View.GONE
        }
        (map["root"] as View).setOnClickListener(HomeworkDetailClickListener(this, item))
    }
}
