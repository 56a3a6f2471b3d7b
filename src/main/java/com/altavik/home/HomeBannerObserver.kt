/*
 * Turns a banner-list response into image URLs for the home fragment's carousel and routes taps by
 * each entry's urlType. onNext collects url1 from every entry, then sets the images, the loader
 * and a click listener on the Banner found in port's view, and starts it last. The click handler
 * indexes the same response list, so a tapped position matches the image order. Errors are only
 * logged, and subscription and completion are ignored.
 */
package com.altavik.home

import com.utils.PreferenceUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.BannerBean
import com.entity.BaseEntity
import com.utils.BrowserUtil
import com.widget.VipTipDialog
import com.youth.banner.Banner
import com.altavik.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HomeBannerObserver(private val port: HomeFragmentPort) : Observer<BaseEntity<List<BannerBean>>> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: BaseEntity<List<BannerBean>>) {
        val list = mutableListOf<String>()
        for (data in t.data) {
            list.add(data.url1)
        }
        // Requires port.view to be set when the response arrives, because !! throws a
        // NullPointerException otherwise.
        port.view!!.findViewById<Banner>(R.id.banner).setImages(list)
        port.view!!.findViewById<Banner>(R.id.banner).setImageLoader(BannerImageLoader())
        port.view!!.findViewById<Banner>(R.id.banner).setOnBannerListener {
            // it is the tapped position, so position 2 selects the third entry, the one whose url1
            // was added third.
            val bean = t.data[it]

            // urlType: "0" web link, "1" album detail, "2" score for VIP members
            when (bean.urlType) {
                "0" -> {
                    if (!bean.link.isNullOrEmpty()) {
                        // Nothing opens when the context is null, for example after the fragment
                        // is detached.
                        port.context?.let { context -> BrowserUtil.openBrowser(context, bean.link) }
                    }
                }
                "1" -> {
                    ARouter.getInstance().build("/app/AlbumDetailActivity")
                            .withString("albumId", bean.lid)
                            .navigation()
                }
                "2" -> {
                    // The score opens only when integral is not "0" and the stored isVip flag is
                    // true, so an entry with integral "0" shows the dialog even for a VIP.
                    if (bean.integral != "0" && PreferenceUtil.getBoolean("isVip", false)) {
                        ARouter.getInstance()
                                .build("/app/PlayPianoActivity1")
                                .withString("lid", bean.lid)
                                .withString("url", bean.zip)
                                .withString("title", "曲谱")
                                .navigation()
                    } else {
                        VipTipDialog.Builder(port.context)
                                .build()
                    }
                }
                else -> {
                }
            }
        }
        // Runs after the images, loader and listener are set, so the carousel starts fully
        // configured.
        port.view!!.findViewById<Banner>(R.id.banner).start()
    }

    override fun onError(e: Throwable) {
        LogUtils.e(e.message)
    }
}
