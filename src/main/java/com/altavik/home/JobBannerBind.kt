/*
 * Wires a job banner's title bar and caches its title view under "title". On click, a user with no
 * stored user id goes to tourist login. Otherwise the job web page opens with the stored id, token
 * and device value in its query.
 */
package com.altavik.home

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.SPStaticUtils
import com.altavik.R
import com.altavik.login.LoginTouristActivity
import com.altavik.utils.ListBuilder
import com.altavik.utils.StringUtils
import java.util.HashMap

internal class JobBannerBind(
    private val port: HomeFragmentPort ,
    private val shebei:String
) : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any>) {
        val root: View = map["root"] as View
        map["title"] = root.findViewById(R.id.title)

        root.findViewById<View>(R.id.titleBar).setOnClickListener {

            // 判断是否登录
            var user_id = SPStaticUtils.getString("mine_uid")

            var token = SPStaticUtils.getString("mine_key_token")

            // An empty stored id counts as logged out; the token is not checked.
            if (StringUtils.isEmpty(user_id)){
                port.startActivity(Intent(port.getContext(),LoginTouristActivity::class.java))
            }else{
                // The shebei constructor value fills t_shebei, and t_leixin is 2 here.
                val url = "http://203.0.113.10:8054/html//recruitment/workposition/highSalary.html" +
                        "?cation=2&userid=$user_id&token=$token&t_shebei=$shebei&t_leixin=2&iaT=2&typeapp=1"
                port.startActivity(
                    Intent(port.getContext(), JobActivity::class.java)
                        .putExtra("url", url)
                )
            }

        }
    }

}
