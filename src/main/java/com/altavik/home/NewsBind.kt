/*
 * Wires the entry grid of a home header row and caches its news container in the shared map. Most
 * entries open screens through ARouter routes or the port's startActivity with a URL built at
 * click time. The URL carries the stored user id and token. Lessons, teaching and recruitment
 * first check login and route logged-out users to tourist login. One network certification check
 * can hide the recruitment entry once a response arrives.
 */
package com.altavik.home

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.altavik.R
import com.altavik.login.LoginTouristActivity
import com.altavik.mine.ShopActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.Response
import com.altavik.utils.StringUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

internal class NewsBind(
    private val port: HomeFragmentPort,
    private val shebei:String
) : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        // Stored in the map so other code holding this map can reach the container.
        map["newsViews"] = root.findViewById(R.id.newsViews)

        root.findViewById<View>(R.id.news).setOnClickListener {
            // Built at click time, so the current stored id and token are used. The device value
            // here comes from DeviceUtils, not from the shebei field.
            var url = "https://piano-home.example//html/headlines/index.html?userid=" + SPStaticUtils.getString(
                "mine_uid"
            ) +
                    "&token=" + SPStaticUtils.getString("mine_key_token") +
                    "&t_shebei=" + DeviceUtils.getAndroidID() +
                    "&t_leixin=1"
            port.startActivity(
                Intent(port.getContext(), NewsActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", "头条")
            )

        }

        // Shared launcher for the routed fragment screen. Its int argument becomes the "type"
        // extra: 1 for the question bank, 0 for lessons below.
        val gotoFragmentActivity: (type: Int) -> Unit = {
            ARouter.getInstance()
                .build("/app/HomeFragmentActivity")
                .withInt("type", it)
                .navigation()
        }
        // Any exception while finding views or subscribing is printed. Listeners after the failing
        // step are then not set.
        try {
            root.findViewById<View>(R.id.questionBank).setOnClickListener { gotoFragmentActivity(1) }

            root.findViewById<View>(R.id.lesson).setOnClickListener {

                var uid = SPStaticUtils.getString("mine_uid")

                // A null or empty stored uid counts as logged out and routes to the login route.
                if (uid.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/app/LoginTouristActivity")
                        .navigation()
                } else {
                    gotoFragmentActivity(0)
                }
            }
            // The app's version code is the only argument sent to the certification check.
            var version = AppUtils.getAppVersionCode()

            var httpUtil = HttpUtil.getInstance()

            // The request runs on an IO thread and results arrive on the main thread. Any emitted
            // response hides the recruitment entry, whatever its content. Errors are only printed
            // and leave the entry visible.
            httpUtil.newInstence().
                check_certification(version).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Response<String>>{
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Response<String>) {
                        root.findViewById<View>(R.id.recruitment).visibility = View.GONE
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                })

            // Login state comes from port.uid() here, while the other handlers read the stored
            // mine_uid directly.
            root.findViewById<View>(R.id.ll_teaching).setOnClickListener { click ->
                val userId = port.uid()
                // 判断是否登录跳转不同页面
                if (userId.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/app/LoginTouristActivity")
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/main/TeachingTypeActivity")
                        .navigation()
                }
            }

            root.findViewById<View>(R.id.recruitment).setOnClickListener {

                // 判断是否登录
                var user_id = SPStaticUtils.getString("mine_uid")

                var token = SPStaticUtils.getString("mine_key_token")

                // Same rule as the job banner: an empty stored id counts as logged out.
                if (StringUtils.isEmpty(user_id)){
                    port.startActivity(Intent(port.getContext(),LoginTouristActivity::class.java))
                }else{
                    // Uses the shebei value passed at construction, with t_leixin=1 instead of the
                    // banner's 2.
                    val url = "http://203.0.113.10:8054/html/recruitment/workposition/index.html" +
                            "?userid=$user_id&token=$token&t_shebei=$shebei&t_leixin=1"
                    port.startActivity(
                        Intent(port.getContext(), JobActivity::class.java)
                            .putExtra("url", url)
                    )
                }


            }

            root.findViewById<View>(R.id.store).setOnClickListener {
                // Only the stored id and token are appended, with no device value. No login check
                // is made before the store opens.
                val url = "https://shop.instrument-store.example/wap/index.html?userid=" + SPStaticUtils.getString(
                    "mine_uid"
                ) +
                        "&token=" + SPStaticUtils.getString("mine_key_token")
                port.startActivity(
                    Intent(port.getContext(), ShopActivity::class.java)
                        .putExtra("url", url)
                        .putExtra("title", "乐器商城")
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
