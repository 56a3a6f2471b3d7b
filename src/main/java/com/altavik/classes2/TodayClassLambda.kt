/*
 * Renders a today's-timetable response into topBox, then hides the loading view. A response whose
 * status is the string "true" and whose data array is non-empty is drawn through ListBuilder as
 * one item_class_today_item row per entry. Any other response, including an empty JSONObject,
 * inflates the item_class_none placeholder instead. For each row, bindView looks up the child
 * views once and caches them in that row's map, and bindData later reads them back by the same
 * keys along with the row's "index".
 */
package com.altavik.classes2

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velmetia.EventData
import com.utils.PreferenceUtil
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.utils.ListBuilder
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * fragment supplies the context, the activity and the detail navigation. topBox receives either
 * the list or the placeholder, and loadingView is hidden after either one is added.
 */
internal class TodayClassLambda(private val fragment: ClassFragment2, private val topBox: FrameLayout, private val loadingView: View) : (JSONObject) -> Unit {

    override fun invoke(response: JSONObject) {
        val status = response.optString("status")
        val array = response.optJSONArray("data")
        // A missing data array counts as size 0, so it falls through to the placeholder branch.
        val size = array?.length() ?: 0

        if ("true" == status && size > 0) {
            ListBuilder().simple()
                    .drawOn(topBox)
                    .onLayout(R.layout.item_class_today_item)
                    .onSize(SizeValue(size))
                    .bindView(
                            object : ListBuilder.ViewBind {

                                override fun bind(map: HashMap<String, Any?>) {
                                    // The row's inflated view is read from the map under "root".
                                    // The lookups below store its children under the keys that
                                    // bindData reads.
                                    val root = map["root"] as View
                                    map["icon"] = root.findViewById<View>(R.id.icon)
                                    map["name"] = root.findViewById<View>(R.id.name)
                                    map["date"] = root.findViewById<View>(R.id.date)
                                    map["address"] = root.findViewById<View>(R.id.address)
                                    map["line"] = root.findViewById<View>(R.id.line)

                                    root.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // The position is read from the map when the row is
                                            // tapped, and that entry of array is passed on.
                                            val pos = map["index"] as Int
                                            array!!.getJSONObject(pos).apply {
                                                // If the stored jueSe value is "1", the student
                                                // detail screen opens; any other value opens the
                                                // teacher detail screen. In both cases the clicked
                                                // entry's JSONObject is passed.
                                                if ("1" == (PreferenceUtil(fragment!!.context).jueSe)) {
                                                    fragment!!.gotoClassDetailStudent(this)
                                                } else {
                                                    fragment!!.gotoClassDetailTeacher(this)
                                                }
                                            }
                                        }
                                    })
                                }
                            }
                    )
                    .bindData(
                            object : ListBuilder.ViewBind {

                                override fun bind(map: HashMap<String, Any?>) {
                                    val pos = map["index"] as Int

                                    val data = array!!.getJSONObject(pos)

                                    val icon = map["icon"] as TextView
                                    // The asInt result is clamped so that any value outside 0..2
                                    // becomes 0, which keeps it a valid index into the
                                    // three-element arrays below. For example, 5 becomes 0 and 2
                                    // stays 2.
                                    val code = with(fragment!!) { (data.optString("kind") ?: "-1").asInt() }.let { if (it !in 0..2) 0 else it }

                                    // These two arrays are parallel: code selects both the badge
                                    // text and the background that goes with it.
                                    val iconTexts = arrayOf("临", "主", "陪")
                                    val iconBgrs = arrayOf(R.drawable.bgr_yellow, R.drawable.bgr_green, R.drawable.bgr_blue)

                                    icon.text = iconTexts[code]
                                    icon.setBackgroundResource(iconBgrs[code])

                                    val name = map["name"] as TextView
                                    name.text = data.optString("name")

                                    // stime and etime are epoch seconds, as elsewhere (×1000), and
                                    // non-numeric text throws. "HH" is the 24-hour field.
                                    val getTime = {
                                        type: String ->
                                        val time = data.optString(type)
                                        SimpleDateFormat("HH:mm").format(Date(time.toLong() * 1000))
                                    }

                                    val date = map["date"] as TextView
                                    // Shows the start and end times as a range. For example, stime
                                    // 0 and etime 3600 give two HH:mm times one hour apart, in the
                                    // device's default time zone.
                                    date.text = "${getTime("stime")} - ${getTime("etime")}"

                                    val address = map["address"] as TextView
                                    address.text = data.optString("address")

                                    (map["line"] as View).visibility = if (pos + 1 == size) {
                                        // The divider is hidden only under the last row, where pos
                                        // + 1 == size. With size 3, rows 0 and 1 show it and row 2
                                        // hides it.
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                }

                            }
                    )
                    .build()
        } else {
            // The placeholder is appended to topBox, and gotoMusicGroup is then found by searching
            // the whole of topBox.
            topBox.addView(View.inflate(fragment.context, R.layout.item_class_none, null))
            topBox.findViewById<View>(R.id.gotoMusicGroup).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The event is posted as sticky, so a subscriber that registers later still
                    // receives it.
                    EventBus.getDefault().postSticky(EventData("code_homecircleFragment", null))
                    // On devices other than pads, the hosting activity also gets a back press.
                    // fragment.activity must be non-null at click time, or the !! throws.
                    if (!AppUtils.isPad(fragment.context)) {
                        fragment.activity!!.onBackPressed()
                    }
                }
            })
        }


        // This runs after either branch, so the loading view disappears whether or not any classes
        // were found.
        loadingView.visibility = View.GONE
    }
}
