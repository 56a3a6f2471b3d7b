/*
 * Fills one homework row from the shared list. It reads the row position from "index" and the
 * views that ClassFragment2ItemViewFinder stored in the map under string keys. The list type (0, 1
 * or 2) and whether the user is a student decide what shows: the avatar or the completion count,
 * the correction stars, and the action box. The action box either opens the play screen, hands off
 * to HomeworkItemClickListener or opens ClassStatusListActivity. A tap anywhere on the row opens
 * the homework detail route with request code 101.
 */
package com.altavik.classes2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.HomeworkListItem
import com.glide.GlideUtil
import com.altavik.R
import com.altavik.mine.homework.view.ClassStatusListActivity
import com.altavik.utils.ListBuilder

class ClassFragment2ItemBind(private val fragment: ClassFragment2, private val data: ArrayList<HomeworkListItem>,
                             private val type: Int, private val isStudent: Boolean) : ListBuilder.ViewBind{
    override fun bind(map: HashMap<String, Any>) {
        val index = map["index"] as Int
        // Positions at or beyond the end of data are skipped, and their views keep whatever was
        // bound before.
        if (index < data.size) {
            val item = data[index]
            /*     设置头像     */
            if (item.class_id != null) {
                // A class_id of "0" shows the avatar and hides the completion count. Any other
                // class_id hides the avatar, and only in type 1 shows completed_num over
                // student_num, for example 12/30. When class_id is null, neither view is touched.
                if (item.class_id == "0") {
                    (map["headIcon"] as ImageView).visibility = View.VISIBLE
                    // Glide is skipped once the host activity is destroyed, and the !! requires
                    // the fragment to still be attached while binding.
                    if (!fragment.activity!!.isDestroyed) {
                        GlideUtil.setCircleGlides(fragment.activity, item.avatar, map["headIcon"] as ImageView)
                    }
                    (map["finish_status"] as TextView).visibility = View.GONE
                } else {
                    (map["headIcon"] as ImageView).visibility = View.GONE
                    if (type == 1) {
                        (map["finish_status"] as TextView).visibility = View.VISIBLE
                        (map["finish_status"] as TextView).text = "完成: " + item.completed_num + "/" + item.student_num
                    }
                }
            }

            /*     设置基本信息     */
            (map["name"] as TextView).text = item.nickname
            val tvType = map["type"] as TextView
            val tvMode = map["mode"] as TextView
            // classify picks the label, its background and the mode line. 0 shows hand and mode, 1
            // shows the preview count and 2 hides the mode line. Any other value leaves all three
            // as they were bound earlier.
            if (item.classify == "0") {
                tvType.text = "智能弹奏"
                tvType.setBackgroundResource(R.drawable.bgr_blue_round)
                tvMode.visibility = View.VISIBLE
                val hand = when (item.type) {
                    "0" -> "双手"
                    "1" -> "左手"
                    "2" -> "右手"
                    else -> "未知"
                }
                // h_status "1" shows the hand label alone and "2" adds the speed. For example,
                // type "1" with h_status "2" and speed 80 gives the follow form with the second
                // hand label and 80. Any other h_status keeps the unknown label.
                var mode = "未知"
                when (item.h_status) {
                    "1" -> { mode="识谱/$hand" }
                    "2" -> { mode="跟弹/$hand/速度${item.speed}" }
                }
                tvMode.text = "模式：$mode"
            } else if (item.classify == "1") {
                tvType.text = "预习"
                tvType.setBackgroundResource(R.drawable.bgr_yellow_round)
                tvMode.visibility = View.VISIBLE
                tvMode.text = "次数：每首预习${item.count}次"
            } else if (item.classify == "2") {
                tvType.text = "普通弹奏"
                tvType.setBackgroundResource(R.drawable.bgr_green_round)
                tvMode.visibility = View.GONE
            }
            (map["date"] as TextView).text = item.create_time

            /*     设置曲目信息     */
            val musicName = map["musicName"] as TextView
            if (item.songs != null && item.songs.isNotEmpty()) {
                // One song shows its own name. Several songs show the first list_name followed by
                // the total, so three songs give the first name and 3.
                musicName.text = "曲目：" + if (item.songs.size == 1) item.songs[0].list_name else item.songs[0].list_name + "等" + item.songs.size + "首"
                musicName.visibility = View.VISIBLE
            } else {
                musicName.visibility = View.GONE
            }

            /*     设置时间信息     */
            (map["workDate"] as TextView).text = "时间：" + item.stime + "至" + item.etime

            /*     设置对象信息     */
            val student = map["student"] as TextView
            // object is in backticks because it is a Kotlin keyword. When it is null, the line is
            // hidden.
            if (item.`object` != null) {
                student.visibility = View.VISIBLE
                student.text = "对象：" + item.`object`
            } else {
                student.visibility = View.GONE
            }

            /*     批改信息     */
            val result = map["result"] as TextView
            // The correction line shows only in type 2, for classify "0" or "2", on rows whose
            // class_id is "0".
            if (type == 2 && (item.classify == "0" || item.classify == "2") && item.class_id == "0") {
                val level1 = arrayOf("一星", "二星", "三星", "四星", "五星")
                val level2 = arrayOf("一般", "不错", "棒", "非常棒", "小神童")
                // star becomes a 1-based index into the two five-entry arrays. "3" picks the third
                // entries, while "0", "7" or non-numeric text keeps the default 5 and picks the
                // last ones.
                var resultNum = 5
                try {
                    val num = item.star.toInt()
                    if (num in 1..5) resultNum = num
                } catch (ignore: Exception) { }
                result.text = "批改：" + level1[resultNum - 1] + "," + level2[resultNum - 1]
                result.visibility = View.VISIBLE
            } else {
                result.visibility = View.GONE
            }

            /*     待完成     */
            val tvTodo = map["todo"] as TextView
            val root = map["todoBox"] as View
            // Students in type 0 get a play or preview button. Non-students in type 1 get a
            // correct or confirm button, but only on rows whose class_id is not "0". Every other
            // case hides the box.
            if (isStudent  && type == 0) {
                tvTodo.text = if (item.classify == "1") "去预习" else "去弹奏"
                root.setOnClickListener {
                    if (item.classify == "0") {
                        val song = item.songs[0]
                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                .withString("lid", song.lid)
                                .withString("url", song.zip)
                                .withString("music_url", song.list_url_music)
                                .withString("hid", item.hid)
                                .withString("hscore", item.point)
                                .withString("title", song.list_name)
                                .withString("hwPianoModel", item.h_status)
                                .withString("speed", item.speed)
                                .withString("type", item.type)
                                .withString("speed", item.speed)
                                .withString("htype", item.classify)
                                .navigation()
                    } else if (item.classify == "1") {
                        val song = item.songs[0]
                        // The preview target is the first song whose completed value differs from
                        // the required count. For example, count 2 with completed values 2, 1, 0
                        // picks the second song. If every song matches, the first song stays
                        // selected.
                        var needPry = song    // 需要预习的歌
                        for (it in item.songs) {
                            if (it.completed != item.count) {
                                needPry = it
                                break
                            }
                        }
                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                .withString("lid", needPry.lid)
                                .withString("url", needPry.zip)
                                .withString("music_url", needPry.list_url_music)
                                .withString("hid", item.hid)
                                .withString("hscore", item.point)
                                .withString("title", needPry.list_name)
                                .withString("hwPianoModel", item.h_status)
                                .withString("speed", item.speed)
                                .withString("type", item.type)
                                .withString("speed", item.speed)
                                .withString("htype", item.classify)
                                .navigation()
                    } else if (item.classify == "2") {
                        // Plain play opens the first song with that song's own require type and id.
                        HomeworkItemClickListener(item).onClick(root)
                    }
                }
                root.visibility = View.VISIBLE
            } else if(!isStudent && type == 1 && item.class_id != "0") {
                // Classify "0" or "2" gets the correct wording. Anything else, including "1", gets
                // the confirm wording.
                val result = "去" + if (item.classify == "0" || item.classify == "2") "批改" else "确认"
                tvTodo.text = result
                root.setOnClickListener {
                    val intent = Intent()
                    // The status screen is opened with status 1 plus this row's classify, hid and
                    // class_id. It starts only if the fragment still has an activity.
                    intent.setClass(fragment.activity, ClassStatusListActivity::class.java)
                    intent.putExtra("status", 1)
                    intent.putExtra("classify", item.classify)
                    intent.putExtra("hid", item.hid)
                    intent.putExtra("classId", item.class_id)
                    fragment.activity?.startActivity(intent)
                }
                root.visibility = View.VISIBLE
            }
            else {
                root.visibility = View.GONE
            }

            (map["root"] as View).setOnClickListener {
                // stuID stays empty for students. For non-students in type 1 or 2, it is
                // student_id, falling back to stu_id, then to empty.
                var stuID = ""
                if (!isStudent) {
                    if (type == 1) {
                        stuID = item.student_id ?: item.stu_id ?: ""
                    } else if (type == 2) {
                        stuID = item.student_id ?: item.stu_id ?: ""
                    }
                }
                // The detail route starts through the fragment's activity with request code 101,
                // so its result is delivered to that activity.
                ARouter.getInstance().build("/my/homeworkDetail")
                    .withString("hID", item.hid)
                    .withString("stuID", stuID)
                    .withString("class_id", item.class_id)
                    .withString("headImg", item.avatar)
                    .withString("nikeName", item.nickname)
                    .withString("date", item.create_time)
                    .withBoolean("isStudent", isStudent)
                    .withInt("type", type)
                    .navigation(fragment.activity, 101)
            }
        }
    }
}
