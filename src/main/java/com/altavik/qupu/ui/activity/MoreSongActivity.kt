/*
 * Shows a one-column song list in a container. The list's source is picked by the type extra:
 * same-name songs, more songs from another tab, or recommended songs. initData sets the toolbar
 * title and asks the presenter for the first page. The presenter answers through
 * onSameNameSongsReady, onDataReady or onRecommendSongsReady. In the paged modes the first answer
 * builds the list once and keeps its controller and a growing data list. Later answers append rows
 * or switch off loading more, and mLoadMoreFunc is swapped on each page so the list's load-more
 * hook always asks for the next page.
 */
package com.altavik.qupu.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.utils.PageUtil
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.quku.song.SongDetailActivity
import com.altavik.qupu.model.bean.SingleSongBean
import com.altavik.qupu.model.bean.SongBean
import com.altavik.qupu.model.bean.SongBean2
import com.altavik.qupu.ui.presenter.MoreSongActivityPresenter
import com.altavik.qupu.ui.view.IMoreSongActivityView
import com.altavik.qupu.widget.ListBuilder

import io.reactivex.android.schedulers.AndroidSchedulers

@Deprecated("废弃")
class MoreSongActivity : BaseActivity<IMoreSongActivityView, MoreSongActivityPresenter>()
        , IMoreSongActivityView {
    /**
     * Set only in the first-page branch of onRecommendSongsReady or onDataReady. The else branches
     * use it, and they run only once the matching data list is non-null, which happens in that
     * same branch.
     */
    private lateinit var mLbController: ListBuilder.LbController
    /**
     * 来自 推荐 的更多曲目
     */
    var mRecommendSongsData: MutableList<SongBean2>? = null

    /**
     * 来自 其他 Tab 的更多曲目
     */
    var mMoreSongsData: MutableList<SingleSongBean>? = null

    /**
     * Paged answer for both recommendation types. A null mRecommendSongsData marks the first page,
     * which builds the list. Any later page is appended, or ends paging if it is empty.
     */
    override fun onRecommendSongsReady(page: Int, data: List<SongBean2>) {
        // Reassigned before anything else so the next load-more asks for page + 1. For example,
        // after page 1 arrives, scrolling to the end requests page 2.
        mLoadMoreFunc = {
            mPresenter?.getMoreRecommendSong(intent.getStringExtra(ARG_ID), page + 1)
        }
        if (mRecommendSongsData == null) {
            mRecommendSongsData = data.toMutableList()
            val box = findViewById<FrameLayout>(R.id.box)

            mLbController = ListBuilder()
                    .simple()
                    .onSize {
                        // The lambda reads the field when called, not a copy taken at build time.
                        // Rows added later by addAll therefore count toward the size once the list
                        // refreshes.
                        mRecommendSongsData!!.size
                    }
                    .drawOn(box)
                    .onLayout(R.layout.layout_music_single_item)
                    .bindView {
                        // The bindView step stores child views in the holder under string keys.
                        // bindData reads "root" and "name" back by those same keys, and reads
                        // "index" (set by ListBuilder) for the row index, so the keys must match exactly.
                        val root = it["root"] as View
                        // Inside with(root), findViewById resolves against the row view rather
                        // than the activity, so each holder gets that row's own child views.
                        with(root) {
                            val thumbnail = findViewById<ImageView>(R.id.thumbnail)
                            it["thumbnail"] = thumbnail
                            it["name"] = findViewById<TextView>(R.id.name)
                            it["subname"] = findViewById<TextView>(R.id.category)
                            it["views"] = findViewById<TextView>(R.id.views)
                            it["likes"] = findViewById<TextView>(R.id.likes)
                            it["staff"] = findViewById<ImageView>(R.id.staff)
                            it["divider"] = findViewById<View>(R.id.divider)
                            it["vip"] = findViewById<ImageView>(R.id.vip)
                            it["more_btn"] = findViewById<ImageView>(R.id.more_btn)
                        }
                    }
                    .bindData { holder ->
                        val index = holder["index"] as Int
                        (holder["name"] as TextView).text = mRecommendSongsData!![index].name
                        (holder["root"] as View).setOnClickListener {
                            // The click handler captures the index of this binding and opens the
                            // detail page for that row's lid.
                            startActivity(SongDetailActivity.makeIntent(
                                    it.context, mRecommendSongsData!![index].lid))
                        }
                    }
                    .onLoadMoreCallback {
                        // Calls through the field instead of capturing a lambda, so the most
                        // recently assigned function runs, with the latest page number.
                        mLoadMoreFunc()
                    }
                    .build()
        } else {
            // An empty page means there is nothing more to show. The code shows a short toast and
            // disables the XRecyclerView's load-more. The cast assumes the list built by simple()
            // is an XRecyclerView.
            if (data.isEmpty()) {
                ToastUtils.showShort("没有更多的内容")
                (mLbController.recyclerView() as XRecyclerView).setLoadingMoreEnabled(false)
            } else {
                // Appends the new page to the list that the size and bind lambdas read. It then
                // refreshes through the controller and ends the load-more state with
                // loadMoreComplete.
                mRecommendSongsData!!.addAll(data)
                mLbController.refresh(0)
                (mLbController.recyclerView() as XRecyclerView).loadMoreComplete()
            }
        }
    }

    override fun onLoadFailed() {

    }

    /**
     * 从歌曲详细信息页跳转
     */
    override fun onSameNameSongsReady(data: List<SongBean>) {
        // Same-name mode is not paged. It keeps no controller and no data field, and the lambdas
        // capture the received list directly, so this list cannot grow later.
        val box = findViewById<FrameLayout>(R.id.box)

        ListBuilder()
                .simple()
                .onSize {
                    data.size
                }
                .drawOn(box)
                .onLayout(R.layout.layout_music_single_item)
                .bindView {
                    val root = it["root"] as View
                    with(root) {
                        val thumbnail = findViewById<ImageView>(R.id.thumbnail)
                        it["thumbnail"] = thumbnail
                        it["name"] = findViewById<TextView>(R.id.name)
                        it["subname"] = findViewById<TextView>(R.id.category)
                        it["views"] = findViewById<TextView>(R.id.views)
                        it["likes"] = findViewById<TextView>(R.id.likes)
                        it["staff"] = findViewById<ImageView>(R.id.staff)
                        it["divider"] = findViewById<View>(R.id.divider)
                        it["vip"] = findViewById<ImageView>(R.id.vip)
                        it["more_btn"] = findViewById<ImageView>(R.id.more_btn)
                    }
                }
                .bindData { holder ->
                    val index = holder["index"] as Int
                    (holder["name"] as TextView).text = data[index].list_name
                    (holder["root"] as View).setOnClickListener {
                        startActivity(SongDetailActivity.makeIntent(
                                it.context, data[index].lid))
                    }
                }
                .build()
    }

    /**
     * The presenter gets the application context, not the activity.
     */
    override fun getPresenter() = MoreSongActivityPresenter(applicationContext)

    override fun hideProgress() {
    }

    override fun showProgress() {
    }

    /**
     * The container layout must provide box, tb_title and tb_back, because the methods below look
     * them up by id.
     */
    override fun getLayout() = R.layout.activity_simple_container

    override fun initData() {
        // Each known type sets its own title and requests the first page, or the only page. A
        // missing or unknown type string throws, which stops the activity from starting.
        when (intent.getStringExtra(ARG_TYPE)) {
            TYPE_FROM_SONG_INFO -> {
                findViewById<TextView>(R.id.tb_title).text = "同名曲目"
                mPresenter?.fetchMoreSameSong(intent.getStringExtra(ARG_ID))
            }
            TYPE_FROM_OTHER_TAB -> {
                findViewById<TextView>(R.id.tb_title).text = "更多曲目"
                mPresenter?.fetchMoreSong(intent.getStringExtra(ARG_ID), 1)
            }
            // Both recommendation types send the same request with the same id. They differ only
            // in the title shown.
            TYPE_FROM_RECOMMENDATION_NEWEST -> {
                findViewById<TextView>(R.id.tb_title).text = "最新曲目"
                mPresenter?.getMoreRecommendSong(intent.getStringExtra(ARG_ID), 1)
            }
            TYPE_FROM_RECOMMENDATION_MORE -> {
                findViewById<TextView>(R.id.tb_title).text = "更多推荐"
                mPresenter?.getMoreRecommendSong(intent.getStringExtra(ARG_ID), 1)
            }
            else -> throw IllegalAccessException("页面参数类型错误 type: ${intent.getStringExtra(ARG_TYPE)}")
        }
    }

    /**
     * Starts as a no-op. Each paged answer replaces it before or while the list with the load-more
     * hook is built.
     */
    private var mLoadMoreFunc = {}

    /**
     * The toolbar back icon closes the activity.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.tb_back).setOnClickListener {
            finish()
        }
    }

    /**
     * 从其它Tab进来的更多曲目
     */
    override fun onDataReady(page: Int, data: List<SingleSongBean>) {
        // Same paging pattern as onRecommendSongsReady, except the next page comes from
        // fetchMoreSong.
        mLoadMoreFunc = {
            mPresenter?.fetchMoreSong(intent.getStringExtra(ARG_ID), page + 1)
        }
        if (mMoreSongsData == null) {
            mMoreSongsData = data.toMutableList()
            val box = findViewById<FrameLayout>(R.id.box)
            mLbController = ListBuilder()
                    .simple()
                    .onSize {
                        mMoreSongsData!!.size
                    }
                    .drawOn(box)
                    .onLayout(R.layout.layout_music_single_item)
                    .bindView {
                        val root = it["root"] as View
                        with(root) {
                            val thumbnail = findViewById<ImageView>(R.id.thumbnail)
                            it["thumbnail"] = thumbnail
                            it["name"] = findViewById<TextView>(R.id.name)
                            it["subname"] = findViewById<TextView>(R.id.category)
                            it["views"] = findViewById<TextView>(R.id.views)
                            it["likes"] = findViewById<TextView>(R.id.likes)
                            it["staff"] = findViewById<ImageView>(R.id.staff)
                            it["divider"] = findViewById<View>(R.id.divider)
                            it["vip"] = findViewById<ImageView>(R.id.vip)
                            it["more_btn"] = findViewById<ImageView>(R.id.more_btn)
                        }
                    }
                    .bindData { holder ->
                        val index = holder["index"] as Int
                        (holder["name"] as TextView).text = mMoreSongsData!![index].list_name
                        (holder["root"] as View).setOnClickListener {
                            startActivity(SongDetailActivity.makeIntent(
                                    it.context, mMoreSongsData!![index].lid))
                        }
                        (holder["staff"] as View).setOnClickListener {
                            PageUtil.gotoMusicPlayPage(
                                    findViewById<FrameLayout>(R.id.box),
                                    mMoreSongsData!![index].lid,
                                    mMoreSongsData!![index].list_name,
                                    mMoreSongsData!![index].url,
                                    vip = mMoreSongsData!![index].integral
                            )
                        }
                    }
                    .onLoadMoreCallback {
                        mLoadMoreFunc()
                    }
                    .build()
        } else {
            if (data.isEmpty()) {
                ToastUtils.showShort("没有更多的内容")
                (mLbController.recyclerView() as XRecyclerView).setLoadingMoreEnabled(false)
            } else {
                mMoreSongsData!!.addAll(data)
                mLbController.refresh(0)
                (mLbController.recyclerView() as XRecyclerView).loadMoreComplete()
            }
        }
    }

    /**
     * The type values are strings, and initData compares them against the string extra.
     */
    companion object {
        const val ARG_ID = "arg_id"
        const val TYPE_FROM_SONG_INFO = "1"
        const val TYPE_FROM_OTHER_TAB = "2"
        const val TYPE_FROM_RECOMMENDATION_NEWEST = "3"
        const val TYPE_FROM_RECOMMENDATION_MORE = "4"
        const val ARG_TYPE = "arg_type"

        /**
         * Puts in both extras that initData reads: the id used for every request and the type that
         * chooses the mode.
         */
        fun makeIntent(context: Context, id: String, type: String): Intent {
            val intent = Intent(context, MoreSongActivity::class.java)
            intent.putExtra(ARG_ID, id)
            intent.putExtra(ARG_TYPE, type)
            return intent
        }
    }

    /**
     * Sends the song ids to the list given by albumId and handles the reply on the main thread. A
     * true status shows a success toast, and any other status shows the server's error_msg. The
     * error callback is empty.
     */
    @SuppressLint("CheckResult")
    internal fun addSongToList(albumId: String, songId: ArrayList<String>) {
        RetrofitManager.getInstance()
                .getApiService(QukuApiService::class.java)
                .addSongToList(albumId, songId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (t.body()?.status!!) {
                        ToastUtils.showShort("添加成功")
                    } else {
                        ToastUtils.showShort(t.body()?.error_msg)
                    }

                }) {
                }

    }
}
