/*
 * Shows the score-center categories as a grid of two rows of cover images and titles. Each cell
 * opens QupucenterItemActivity for its cid and name. isAllDevice registers with EventBus, picks
 * tablet or phone images and requests the categories. Each response is stored and built into the
 * grid on the main thread. onDestroy unregisters and disposes the request. While registered, a
 * SongLoadFinish event closes the progress dialog when a saved sdkVersion is not "0".
 */
package com.altavik.quku.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.view.fragment.BaseFragment
import com.entity.QpType
import com.entity.Response4List
import com.entity.SongLoadFinish
import com.altavik.R
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.net.HttpUtil
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupucenter.QupucenterItemActivity
import com.altavik.utils.ShowUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_box_container.*
import kotlinx.android.synthetic.main.layout_tutorial_book_item.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so it can be created by path lookup rather than by
 * class.
 */
@Route(path = "/app/QupuCenterFragment")
class QupuCenterFragment : BaseFragment() {

    /**
     * Set in isAllDevice before the request, so bindData picks ipad_image when true and image
     * otherwise.
     */
    private var isPad = false
    internal var view: View? = null
    internal var beanlist: List<QpType> = ArrayList()
    internal var qpNum = 0
    private var spSdk: SharedPreferences? = null
    private var categoryDisposable: Disposable? = null

    /**
     * bindView maps the inflated item's cover and title under the keys bg and title next to root.
     * bindData then fills the cell at index i from this parameter. A missing key throws
     * NullPointerException.
     */
    private fun buildCategoryGrid(beanlist: List<QpType>) {
        GridBuilder()
            .simple()
            .drawOn(container)
            .onChildLayout(R.layout.layout_tutorial_book_item)
            .onSize(beanlist.size)
            .rowCount(2)
            .bindView {
                val root = it["root"] ?: throw NullPointerException()
                it["bg"] = root.cover
                it["title"] = root.title
            }
            .bindData { views: HashMap<String, View>, i: Int ->
                val tv = views["title"] as TextView? ?: throw NullPointerException()
                tv.text = beanlist[i].name
                val img = views["bg"] as ImageView?
                val url: String = if (isPad) {
                    beanlist[i].ipad_image
                } else {
                    beanlist[i].image
                }
                ImageLoader.network(url, img ?: throw NullPointerException())
                val view = views["root"] ?: throw NullPointerException()
                view.setOnClickListener {
                    // The lambda captures i and the beanlist parameter, so a click opens the
                    // category this cell was bound with even if a later response replaces the
                    // field.
                    startActivity(
                        QupucenterItemActivity.newInstance(
                            it.context,
                            beanlist[i].cid,
                            beanlist[i].name
                        )
                    )
                }

                // Pads each cell 8dp above and below, and needs an attached context; when detached
                // it throws.
                view.setPadding(
                    0,
                    UiUtil.dp2px(context ?: throw NullPointerException(), 8f).toInt(),
                    0,
                    UiUtil.dp2px(context ?: throw NullPointerException(), 8f).toInt()
                )
            }
            .build()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEventBusMessage(songLoadFinish: SongLoadFinish) {
        // Re-read on every event from the private sdk preferences; throws if the fragment has no
        // context.
        spSdk = context?.getSharedPreferences("sdk", Context.MODE_PRIVATE)
                ?: throw NullPointerException()
        // A missing sdkVersion defaults to "0", so the dialog stays open both when nothing was
        // saved and when "0" was saved.
        if ("0" != spSdk?.getString("sdkVersion", "0")) {
            ShowUtil.closeProgressDialog()
        }
    }


    private fun getQpCenterType() {
        // Only the callbacks are moved to the main thread, which building and binding the grid's
        // views requires.
        HttpUtil.getInstance().newInstence().get_category("Home", "Songs", "get_category", 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Response4List<QpType>> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDestroy can cancel a request that is still running.
                        categoryDisposable = d
                    }

                    override fun onNext(t: Response4List<QpType>) {
                        beanlist = t.data
                        qpNum = beanlist.size
                        buildCategoryGrid(beanlist)
                    }

                    // On error the grid is not built and nothing is shown.
                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })

    }

    override fun getLayout(): Int {
        return R.layout.layout_box_container
    }

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Disposing before super stops a late response from building the grid after destruction.
        categoryDisposable?.dispose()
        super.onDestroy();
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; EventBus throws on a second register of the
        // same instance, so this must run once per instance.
        EventBus.getDefault().register(this)
        isPad = AppUtils.isPad(context ?: throw NullPointerException())
        getQpCenterType()
    }
}
