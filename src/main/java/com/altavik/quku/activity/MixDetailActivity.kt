/*
 * Shows one album's header and paged song list, fetched from the network, and lets the user
 * collect the album, share it, comment on it, or act on single songs. Setup in isAllDevice wires
 * the views, stacks the header adapter above the song adapter, and requests page 1. Each load-more
 * bumps the shared page counter before calling getMixDetailFromNet. Every successful page rebinds
 * the header and appends its songs to data, which both the song adapter and the multi-select
 * screen read. Collect, add-to-list and song-menu actions each fire their own request and update
 * the UI or show a toast on the main thread.
 */
package com.altavik.quku.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.activity.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.glide.GlideUtil
import com.lxj.xpopup.XPopup
import com.net.RetrofitManager
import com.net.api.QukuApiService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.altavik.R
import com.altavik.eneity.Songs
import com.altavik.net.ApiService
import com.altavik.net.HttpUtil
import com.altavik.quku.adapter.MixDetailAdapter
import com.altavik.quku.adapter.MixDetailTitleAdapter
import com.altavik.qupu.ui.activity.SongCommentsActivity
import com.altavik.sdk.ymShare.ShareDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

/**
 * Registered for ARouter under this path, so navigation elsewhere must use this string rather than
 * the class name; the album id arrives as the "albumId" string extra.
 */
@Route(path = "/app/AlbumDetailActivity")
class MixDetailActivity : BaseActivity() {

    /**
     * Renders the song rows from the accumulated data list and reports taps on each row's more
     * button.
     */
    private val mixDetailAdapter by lazy { MixDetailAdapter() }

    /**
     * Header row above the songs, fed only the compilation's songs_number.
     */
    private val mixDetailTitleAdapter by lazy { MixDetailTitleAdapter() }

    override fun getLayout(): Int {
        return R.layout.activity_mix_detail
    }

    /**
     * All screen setup lives here; the phone and tablet hooks below add nothing.
     */
    override fun isAllDevice(savedInstanceState: Bundle?) {

        enterQuKu()

        // Back only finishes this screen, it does not navigate anywhere.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            // Each load-more asks for the next page; page starts at 1, is incremented here, never
            // reset, and stepped back when that page fails.
            page++
            getMixDetailFromNet()
        }

        // Opens the comment list for this album, passing the album id together with the fixed type
        // "1".
        findViewById<LinearLayout>(R.id.comment).setOnClickListener {
            startActivity(SongCommentsActivity.makeIntent(this,albumId,"1"))
        }

        // DelegateAdapter lays out its sub-adapters in the order they are added, so the title row
        // always sits above the songs.
        val layoutManager = VirtualLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        val delegateAdapter = DelegateAdapter(layoutManager)
        delegateAdapter.addAdapter(mixDetailTitleAdapter)
        delegateAdapter.addAdapter(mixDetailAdapter)
        findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter

        // The first fetch uses page = 1; the adapters are already attached, so the first results
        // render straight away.
        getMixDetailFromNet()

        mixDetailAdapter.setOnClickMoreListener(object : MixDetailAdapter.OnClickMoreListener {
            override fun clickMore(v: View, itemEntity: Songs) {
                XPopup.Builder(this@MixDetailActivity)
                    .hasShadowBg(false)
                    .atView(v)
                    .asCustom(SongMoreDialog(this@MixDetailActivity).setOnItemClickListener(object : SongMoreDialog.OnItemClickListener {
                        // Collecting a single song is sent as adding it to the list id "0", with
                        // no login check, unlike the two actions below.
                        override fun onCollection() {
                            val songId = arrayListOf<String>()
                            songId.add(itemEntity.middle_song_list_id)
                            addSongToList("0", songId)
                        }

                        // An empty or missing mine_uid means no signed-in user, so the guest login
                        // screen opens instead of the dialog.
                        override fun onAddToSongList() {
                            val mineId = SPStaticUtils.getString("mine_uid")
                            if (mineId.isNullOrEmpty()) {
                                ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                return
                            }
                            XPopup.Builder(this@MixDetailActivity)
                                .moveUpToKeyboard(false)
                                .asCustom(AddToSongListDialog(this@MixDetailActivity, itemEntity.middle_song_list_id)).show()
                        }

                        // The printer screen needs the song's name, id and zip, all taken from the
                        // tapped row.
                        override fun onPrintSong() {
                            val mineId = SPStaticUtils.getString("mine_uid")
                            if (mineId.isNullOrEmpty()) {
                                ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                            } else {
                                ARouter.getInstance().build("/app/PrinterActivity")
                                    .withString("name", itemEntity.list_name)
                                    .withString("id", itemEntity.middle_song_list_id)
                                    .withString("zip", itemEntity.zip)
                                    .navigation()
                            }
                        }

                    })).show()
            }
        })
    }

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    /**
     * The top-right button jumps to MainActivity with key_enter_where = 1, which selects what that
     * screen shows first.
     */
    private fun enterQuKu() {
        findViewById<ImageView>(R.id.tb_right_btn).setOnClickListener {
            ARouter.getInstance().build("/app/MainActivity")
                    .withInt("key_enter_where", 1)
                    .navigation()
        }
    }

    /**
     * The next page to request, floored at 1 by onLoadFailed.
     */
    private var page = 1
    /**
     * Grows with every non-empty page and is never cleared, so after pages 1 and 2 it holds both
     * pages' songs in request order.
     */
    var data = arrayListOf<Songs>()
    /**
     * Read once on first use; a missing extra leaves it null for every later request and link.
     */
    private val albumId by lazy { intent.getStringExtra("albumId") }

    /**
     * Fetches one page of the album; a failed request shows a toast with the error message and ends the load-more.
     */
    private fun getMixDetailFromNet(){
        HttpUtil.getInstance()
            .getApiService(ApiService::class.java)
            .getAlbumDetail(albumId, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response with status false goes to onLoadFailed exactly like a network error,
                // stepping the page back.
                if(it.status){
                    findViewById<TextView>(R.id.tv_msg).visibility = View.GONE
                    // The header is rebound from the compilation on every page, not only the
                    // first, and each rebind replaces the click listeners below.
                    val compilation = it.data.compilation
                    findViewById<TextView>(R.id.name).text = compilation.songs_name
                    // A null or empty songs_img falls back to old_cover for both the icon and the
                    // blurred background.
                    if(compilation.songs_img.isNullOrEmpty()){
                        GlideUtil.loadUrlImage(compilation.old_cover,findViewById(R.id.icon))
                        GlideUtil.loadBlurImage(compilation.old_cover,findViewById(R.id.iv_bg))
                    }else{
                        GlideUtil.loadUrlImage(compilation.songs_img,findViewById(R.id.icon))
                        GlideUtil.loadBlurImage(compilation.songs_img,findViewById(R.id.iv_bg))
                    }
                    findViewById<TextView>(R.id.author).text = compilation.songs_author
                    findViewById<TextView>(R.id.view_times).text = compilation.play_count
                    findViewById<TextView>(R.id.comment_times_tv).text = compilation.comment_num
                    findViewById<TextView>(R.id.share_times_tv).text = compilation.share_count
                    findViewById<TextView>(R.id.collect_times_tv).text = compilation.collect_count

                    findViewById<LinearLayout>(R.id.share).setOnClickListener {
                        // The share link is built from albumId; the dialog itself is created
                        // lazily on the first tap.
                        mShareDialog.show(it,"http://share.example/html/sharePage/collectioninfo.html?sid=$albumId", compilation.songs_name, compilation.singer_name, compilation.songs_img)
                    }

                    findViewById<LinearLayout>(R.id.collect).setOnClickListener {
                        val map = ArrayMap<String, String>()
                        map["sid"] = albumId
                        collectMixOrSong(map)
                    }

                    // The selected state of collect_iv marks a collected album; collectMixOrSong
                    // flips it after each toggle.
                    findViewById<ImageView>(R.id.collect_iv).isSelected = compilation.is_collection

                    findViewById<LinearLayout>(R.id.multi_select).setOnClickListener {
                        val b = Bundle()
                        // Hands over every song loaded so far, not only the visible page.
                        b.putSerializable("data", data)
                        ActivityUtils.startActivity(b, MultipleSelectionActivity::class.java)
                    }

                    mixDetailTitleAdapter.setData(compilation.songs_number)

                    // An empty page stops further load-more and keeps page as it is, so no more
                    // requests are made.
                    if(it.data.songs_list.isEmpty()){
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData()
                    }else{
                        // The whole accumulated list is passed to the adapter, not only the new
                        // page.
                        data.addAll(it.data.songs_list)
                        mixDetailAdapter.setData(data)
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    }

                }else{
                    findViewById<TextView>(R.id.tv_msg).visibility = View.GONE
                    onLoadFailed()
                }
            }, {
                ToastUtils.showShort(it.message)
                onLoadFailed()
            })
    }

    private fun onLoadFailed() {
        // Stepping back makes the next load-more ask for the same page again; for example, a
        // failed page 3 sets page to 2, so the retry requests 3.
        if (page > 1) page--
        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
    }

    @SuppressLint("SetTextI18n")
    internal fun collectMixOrSong(map: ArrayMap<String, String>) {
        HttpUtil.getInstance()
            .getApiService(ApiService::class.java)
            .collectMixOrSong(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    if (it.status) {
                        // sc_status 1 means collected and 2 means uncollected; any other value
                        // changes nothing.
                        when (it.data.sc_status) {
                            1 -> { //添加收藏 收藏量+1
                                findViewById<ImageView>(R.id.collect_iv).isSelected = true
                                // The count is parsed from the shown text and raised by one, so
                                // "12" becomes "13" with no new request.
                                findViewById<TextView>(R.id.collect_times_tv).text = (findViewById<TextView>(R.id.collect_times_tv).text.toString().toInt() + 1).toString()
                                ToastUtils.showShort("收藏成功")
                            }
                            2 -> {
                                findViewById<ImageView>(R.id.collect_iv).isSelected = false
                                findViewById<TextView>(R.id.collect_times_tv).text = (findViewById<TextView>(R.id.collect_times_tv).text.toString().toInt() - 1).toString()
                                ToastUtils.showShort("取消收藏")
                            }
                        }
                    } else {

                        ToastUtils.showShort(it.error_msg)
                    }
                }
            }, {

            })
    }

    /**
     * Built on first use with this activity as its context.
     */
    private val mShareDialog: ShareDialog by lazy { ShareDialog(this) }

    /**
     * This albumId parameter hides the property of the same name; callers pass the target list id,
     * such as "0" from the song menu.
     */
    internal fun addSongToList(albumId: String, songId: ArrayList<String>) {
        RetrofitManager.getInstance()
                .getApiService(QukuApiService::class.java)
                .addSongToList(albumId, songId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a body with status true shows the success toast; otherwise its
                    // error_msg is shown.
                    if (it?.body()?.status!!) {
                        ToastUtils.showShort("添加成功")
                    } else {
                        ToastUtils.showShort(it?.body()?.error_msg)
                    }
                }, {
                })
    }

}
