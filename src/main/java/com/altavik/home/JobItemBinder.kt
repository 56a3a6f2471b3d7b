/*
 * Binds one job row of a ListBuilder list. It caches the row's child views in the shared map under
 * fixed keys and sets a click handler that opens the job's detail page. The handler reads the row
 * position from the map's "index" entry only when clicked, so it uses whatever index was stored
 * there last. Users with a stored uid go to JobActivity with a detail address built from the item.
 * Users without one go to the tourist login screen.
 */
package com.altavik.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SPStaticUtils
import com.piano.lib.R
import com.altavik.login.LoginTouristActivity
import com.altavik.utils.ListBuilder

internal class JobItemBinder(
    private val port: HomeFragmentPort,
    private val jobDataList: List<*>,
    private val shebei: String,
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        // "root" must already hold the row view. The lookups below store its children so that
        // other bind steps can fetch them by key.
        val root = map["root"] as View
        map["name"] = root.findViewById<View>(R.id.name)
        map["money"] = root.findViewById<View>(com.altavik.R.id.money)
        map["tip1"] = root.findViewById<View>(com.altavik.R.id.tip1)
        map["tip2"] = root.findViewById<View>(com.altavik.R.id.tip2)
        map["tip3"] = root.findViewById<View>(com.altavik.R.id.tip3)
        map["tip4"] = root.findViewById<View>(com.altavik.R.id.tip4)
        map["flagBox"] = root.findViewById<View>(com.altavik.R.id.flagBox)
        map["company"] = root.findViewById<View>(com.altavik.R.id.company)
        map["date"] = root.findViewById<View>(com.altavik.R.id.date)
        map["line"] = root.findViewById<View>(com.altavik.R.id.line)

        root.setOnClickListener {
            val index = map.get("index") as Int
            val dataItem = jobDataList.get(index)
            val data = port.toMap(dataItem)
            val id = port.toDouble(data.get("id")).toInt().toString()
            val eidMap = port.toMap(data.get("eid"))
            val eid = port.toDouble(eidMap.get("old")).toInt().toString()
            val userid = SPStaticUtils.getString("mine_uid")
            val token = SPStaticUtils.getString("mine_key_token")
            // An empty or missing stored uid counts as logged out, and the detail page is not
            // opened.
            if (!TextUtils.isEmpty(userid)) {
                val intent = Intent(port.context, JobActivity::class.java)
                val type = "1"
                val url = String.format(
                    "http://203.0.113.10:8054//html/recruitment/workposition/Jobdetails.html?id=%s&eid=%s&userid=%s&token=%s&t_shebei=%s&t_leixin=%s&typeapp=" +
                        "1",
                    id,
                    eid,
                    userid,
                    token,
                    shebei,
                    type,
                )
                intent.putExtra("url", url)
                port.startActivity(intent)
            } else {
                val intent = Intent(port.context, LoginTouristActivity::class.java)
                port.startActivity(intent)
            }
        }
    }
}
