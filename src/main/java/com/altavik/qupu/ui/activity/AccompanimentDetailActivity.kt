/*
 * Shows one accompaniment's detail screen: a playable song card, intro text, uploader row and a
 * paged comment list, all drawn into the box frame by a ListBuilder multi-section list. Presenter
 * results arrive in onDataReady, where page 1 rebuilds the whole list from mData and later pages
 * append comments to mData and refresh. One MediaPlayer, made while binding the song card, is
 * toggled by taps and followed by a CountDownTimer that copies its position to the seek bar.
 * Posting and liking comments go through the presenter, whose callbacks reload page 1 or run the
 * last stored like closure; onDestroy cancels the timer and releases the player.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.glide.GlideUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.quku.utils.CalculateTime
import com.altavik.qupu.model.response.ProductionInfoResponse.DataBean
import com.altavik.qupu.ui.presenter.VideoDetailActivityPresenter
import com.altavik.qupu.ui.view.IVideoDetailActivityView
import com.altavik.qupu.widget.ListBuilder
import com.altavik.sdk.ymShare.ShareDialog
import com.altavik.utils.InputBoxUtils

/**
 * 伴奏详情
 */
@Route(path = "/app/AccompanimentDetailActivity")
class AccompanimentDetailActivity : BaseActivity<IVideoDetailActivityView, VideoDetailActivityPresenter>(), IVideoDetailActivityView {

    /**
     * Set only by the first onDataReady call, so the share button and the intro section keep that
     * first response's info even after page 1 is loaded again.
     */
    private lateinit var data: DataBean

    /**
     * Backing model that every bind reads: replaced by each page-1 response and extended with the
     * comments of later pages.
     */
    var mData: DataBean? = null
    /**
     * Assigned at the end of a page-1 build; the append path uses it, and it is only reached after
     * a build has happened.
     */
    private lateinit var mLbController: ListBuilder.LbController

    override fun getPresenter(): VideoDetailActivityPresenter = VideoDetailActivityPresenter(this.applicationContext)

    override fun getLayout(): Int = R.layout.activity_music_production_detail

    override fun initView() {
        findViewById<TextView>(R.id.tb_title).text = "伴奏详情"
        findViewById<ImageView>(R.id.tb_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.tb_right_btn).setImageResource(R.drawable.ic_share)
        // Tapping the field opens the input box through InputBoxUtils.
        findViewById<EditText>(R.id.input).setOnClickListener {
            InputBoxUtils.showInputBox(it as EditText)
        }
        findViewById<ImageView>(R.id.post_btn).setOnClickListener {
            val commentText = findViewById<EditText>(R.id.input).text
            // Text of only whitespace is rejected with a toast; otherwise the trimmed text is
            // posted for the intent's id, and the outcome arrives in postCommentStatus.
            if(commentText.trim().isBlank()){
                ToastUtils.showShort("评论内容不能为空")
            }else{
                mPresenter?.postComment(intent.getStringExtra(ARG_ID), findViewById<EditText>(R.id.input).text.trim().toString())
            }
        }
    }

    override fun initData() {
        // Asks for page 1 of the item whose id came through makeIntent; the answer comes back
        // through onDataReady or onLoadFailed.
        mPresenter?.getInfo(intent.getStringExtra(ARG_ID),1)
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun onLoadFailed() {
        // The retry in the empty view asks for page 1 again; a later success clears this view,
        // since the build path empties the box first.
        UiUtil.addEmptyView(findViewById(R.id.box)!!) {
            mPresenter?.getInfo(intent.getStringExtra(ARG_ID),1)
        }
    }

    /**
     * Converts dp to pixels, truncating any fraction with toInt.
     */
    private val dp2px = { dp: Int -> UiUtil.dp2px(applicationContext, dp).toInt() }
    private var isFirstRequest = true
    /**
     * Replaced on each response, before any early return, with a closure holding that response's
     * page, so load-more asks for the page after the latest one received; after page 2 arrives it
     * asks for page 3.
     */
    private var mLoadMoreCommentFunc: () -> Unit = {}
    var player: MediaPlayer? = null
    var timer: CountDownTimer? = null
    override fun onDataReady(page: Int, data: DataBean) {
         if (isFirstRequest){
             this.data =data
        }
        this.isFirstRequest = false
        // Reattached on every response; the shared title, intro and image come from data, not
        // mData.
        findViewById<ImageView>(R.id.tb_right_btn).setOnClickListener {
            ShareDialog(this).show(it,"http://app.example/html/sharePage/accompanimentInfo.html?id="+intent.getStringExtra(ARG_ID),
                this.data.info.title,this.data.info.intro,this.data.info.image)
        }
        this.mLoadMoreCommentFunc = {
            mPresenter?.getInfo(intent.getStringExtra(ARG_ID),page+1)
        }
        // A first response or any page 1 falls through to a full rebuild. For a later page, e.g.
        // page 2 with five comments, they are appended to mData and the list refreshed; a later
        // page with no comments shows a toast, ends loading and turns load-more off, leaving mData
        // unchanged.
        if (mData == null || page==1) {
            mData = data
        } else {
            if (data.comment_list.isEmpty()) {
                ToastUtils.showShort("没有更多评论")
                (mLbController.recyclerView() as XRecyclerView).loadMoreComplete()
                (mLbController.recyclerView() as XRecyclerView).setLoadingMoreEnabled(false)
                return
            }
            mData!!.comment_list.addAll(data.comment_list)
            mLbController.refresh(0)
            (mLbController.recyclerView() as XRecyclerView).loadMoreComplete()
            return
        }
        // Drops the previous list or empty view before the new list is drawn into the same frame.
        findViewById<FrameLayout>(R.id.box).removeAllViews()
        val multi = ListBuilder()
            .multi()
            .drawOn(findViewById(R.id.box))
        // Each section takes a layout, an item count, a create block that stores child views in
        // the holder map under keys, and a bind block that reads them back; the code relies on the
        // map also holding "root" and, for comments, "index".
        multi.with(R.layout.item_accompaniment_song, { 1 }, {
            val root = it["root"] as View
            it["name"] = root.findViewById(R.id.name)
            val subname = root.findViewById<TextView>(R.id.subname)
            subname.visibility = View.VISIBLE
            it["subname"] = subname
            it["viewTimes"] = root.findViewById(R.id.view_times)
            it["likes"] = root.findViewById(R.id.likes)
            it["icon"] = root.findViewById(R.id.thumbnail)
            it["thumbnail_cover"] = root.findViewById(R.id.thumbnail_cover)
            it["pb"] = root.findViewById(R.id.sb)
            it["tvStart"] = root.findViewById(R.id.tv_start)
            it["tvEnd"] = root.findViewById(R.id.tv_end)
            it["iv_play_tip"] = root.findViewById(R.id.iv_play_tip)
            it["rl_song"] = root.findViewById(R.id.rl_song)
        }, {
            (it["name"] as TextView).let {
                it.text = mData!!.info.title
            }
            (it["subname"] as TextView).let {
                it.text = UiUtil.getAuthorText(mData!!.info.nickname)
            }

            (it["viewTimes"] as TextView).let {
                it.text = mData!!.info.play_num ?:"0"
            }
            (it["likes"] as TextView).let {
                it.text = mData!!.info!!.like_num ?:"0"
            }
            (it["icon"] as ImageView).let {
                ImageLoader.network(mData!!.info.image, it)
            }
            // The player is made on the first bind that can prepare the file; later binds
            // (load-more, scrolling back) reuse it, so playback goes on. Duration is read straight
            // away as milliseconds, and is 0 while there is no player.
            if (player == null) {
                player = MediaPlayer.create(this,Uri.parse("http://app.example/"+mData?.info?.file))
                player?.isLooping = true
            }
            (it["tvStart"] as TextView).text = CalculateTime.calculateTime(0)
            (it["tvEnd"] as TextView).text = CalculateTime.calculateTime((player?.duration ?: 0)/1000)
            (it["pb"] as SeekBar).let { bar ->
                bar.max = player?.duration ?: 0
                bar.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                    // Progress is in milliseconds and the label shows seconds, so 65000 reads as
                    // 65 seconds passed to calculateTime; timer ticks also land here and move the
                    // label, but only drags by the user seek the player.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        (it["tvStart"] as TextView).text = CalculateTime.calculateTime(progress/1000)
                        if (fromUser){
                            player?.seekTo(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {

                    }
                })
            }
            (it["rl_song"] as RelativeLayout).setOnClickListener { _ ->
                // create gives no player when the file can't be reached or prepared.
                if (player == null) return@setOnClickListener
                // A tap pauses and cancels the timer when playing, otherwise swaps the icon,
                // starts playback and starts a fresh timer.
                if (player!!.isPlaying){
                    player?.pause()
                    (it["iv_play_tip"] as ImageView).setBackgroundResource(R.drawable.ic_play_video)
                    timer?.cancel()
                }else{
                    (it["iv_play_tip"] as ImageView).setBackgroundResource(R.drawable.qpzx_ztl_icon)
                    player?.start()
                    // Runs for the track's duration, ticking each second; every tick pushes
                    // currentPosition into the seek bar, which updates the start label through
                    // onProgressChanged.
                    timer = object :CountDownTimer(player!!.duration.toLong(),1000){
                        override fun onTick(millisUntilFinished: Long) {
                            (it["pb"] as SeekBar).progress = player!!.currentPosition
                        }

                        override fun onFinish() {

                        }
                    }
                    timer?.start()
                }

            }

        })
        multi.with(R.layout.layout_divider, { 1}, {
                val root = it["root"] as View
                // Copies the row's existing size into FrameLayout params so that 16dp side margins
                // can be set.
                val lp = FrameLayout.LayoutParams(root.layoutParams)
                lp.leftMargin = dp2px(16)
                lp.rightMargin = dp2px(16)
                root.layoutParams = lp

            }, {
            })
        multi.with(R.layout.layout_box_container, { 1}, {
                it["container"] = (it["root"] as View).findViewById<View>(R.id.container)
            }, {
                // Fills the padded white container with a text view holding the intro from data.
                val container = it["container"] as FrameLayout
                container.setBackgroundColor(resources.getColor(R.color.white))
                val innerText = TextView(this)
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                val layoutParams = FrameLayout.LayoutParams(-1, -2)
                container.setPadding(
                    dp2px(16), dp2px(16), dp2px(16), dp2px(16)
                )
                innerText.text = data.info.intro
                innerText.layoutParams = layoutParams
                container.addView(innerText)
            })
        multi.with(R.layout.layout_divider, { 1}, { }, {
            })
        multi.with(R.layout.layout_production_user_item, { 1}, {
                val root = it["root"] as View
                it["name"] = root.findViewById(R.id.name)
                it["date"] = root.findViewById(R.id.date)
                it["icon"] = root.findViewById(R.id.icon)
                it["subscribe"] = root.findViewById(R.id.subscribe)
                root.setOnClickListener {
                }
            }, {
                (it["name"] as TextView).text = mData!!.info.nickname
                (it["date"] as TextView).text = mData!!.info.create_time
                GlideUtil.loadAvatarUrl(mData!!.info.avatar,it["icon"] as ImageView)
                (it["subscribe"] as View).setOnClickListener {
                }
            })

        multi.with(R.layout.layout_mine_bar_divider, { 1}, {
                val root = it["root"] as View
                // Reuses the bar layout as a plain section header by hiding its action icon.
                root.findViewById<View>(R.id.action_iv).visibility = View.GONE
                it["title"] = root.findViewById<TextView>(R.id.title_tv)
            }, {
                (it["title"] as TextView).text = "全部评论"
            })
        // The row count is read from mData, so comments appended by load-more show up after
        // refresh.
        multi.with(R.layout.layout_song_comment_item, {mData!!.comment_list.size }, {
                it["icon"] = (it["root"] as View).findViewById(R.id.icon)
                it["name"] = (it["root"] as View).findViewById(R.id.name)
                it["like_count"] = (it["root"] as View).findViewById(R.id.thumbup_count)
                it["like"] = (it["root"] as View).findViewById(R.id.thumbup_iv)
                it["date"] = (it["root"] as View).findViewById(R.id.date)
                it["content"] = (it["root"] as View).findViewById(R.id.content)
                it["divider"] = (it["root"] as View).findViewById(R.id.divider)
                it["response"] = (it["root"] as View).findViewById(R.id.respone_to_content)
            }, {
                val index = it["index"] as Int

                val bean = mData!!.comment_list[index]

                // reply_count is a string: a missing number or 0 hides the reply link, while "3"
                // shows the formatted text with 3.
                val replyNum = bean.reply_count.toIntOrNull()
                (it["response"] as TextView).let {
                    if (replyNum == null || replyNum == 0) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        it.text = String.format(getString(R.string.look_up_replies_text), replyNum)
                        it.setOnClickListener {
                        }
                    }
                }
                ImageLoader.network(mData!!.comment_list[index].avatar,it["icon"] as ImageView)
                (it["name"] as TextView).text = bean.nickname

                (it["date"] as TextView).text = bean.create_time

                (it["like_count"] as TextView).text = bean.like_num ?: "0"
                (it["content"] as TextView).text = bean.content
                (it["like"] as View).setOnClickListener {
                }
                val countView = it["like_count"] as TextView
                val likeView = it["like"] as View

                // The like state starts from the comment's own is-liked flag.
                likeView.isSelected = mData!!.comment_list[index].isIs_like
                // Each tap sends the like request and stores a closure; likeCommentSuccess later
                // runs whichever closure was stored last. Example: selected with "12" becomes "11"
                // and unselected; if the count text is not a number, only the state flips.
                likeView.setOnClickListener {
                    mPresenter?.likeComment(mData!!.comment_list[index].id)
                    // toggles the like state once the like request succeeds
                    this@AccompanimentDetailActivity.updateLikeCountFunc = {
                        if (likeView.isSelected){
                            (countView.text.toString().toIntOrNull())?.let {
                                countView.text = (it-1).toString()
                            }
                            likeView.isSelected = false
                        }else{
                            (countView.text.toString().toIntOrNull())?.let {
                                countView.text = (it+1).toString()
                            }
                            likeView.isSelected = true
                        }
                    }
                }

                // The last comment hides its divider; other rows show it, since recycled rows may
                // carry either state.
                if (index == mData!!.comment_list.lastIndex) {
                    (it["divider"] as View).visibility = View.GONE
                } else {
                    (it["divider"] as View).visibility = View.VISIBLE
                }

                (it["root"] as View).setOnClickListener {
                    // Opens the reply detail with this item's id and the tapped comment's id.
                    startActivity(
                        CommentReplyDetailActivity.makeIntent(
                            it.context,
                            intent.getStringExtra(ARG_ID),
                            null,
                            mData!!.comment_list[index].id
                        )
                    )
                }
            })
        // The empty-state row is added only when the page-1 list has no comments, since only page
        // 1 builds sections.
        if (mData!!.comment_list.isEmpty()) {
            multi.with(R.layout.layout_no_data, { 1}, {
                (it["root"] as View).findViewById<TextView>(R.id.msg).text = "暂无任何评论"
            }, {
            })
        }

        // The load-more callback defers to mLoadMoreCommentFunc, so it always targets the page
        // after the newest response.
        mLbController = multi
            .onLoadMoreCallback {
                mLoadMoreCommentFunc()
            }
            .build()
    }

    /**
     * Holds the pending like toggle from the comment list; the closures stored there ignore the id
     * they are passed.
     */
    var updateLikeCountFunc : (String)->Unit = {}

    override fun likeCommentSuccess(id: String) {
        updateLikeCountFunc(id)
    }

    override fun postCommentStatus(status: Int) {
        // Status 1 reloads page 1, which rebuilds the list with the new comment, then clears the
        // field and hides the input box; 2 shows a failure toast; any other value does nothing.
        if(status==1){
            ToastUtils.showShort("评论成功")
            mPresenter?.getInfo(intent.getStringExtra(ARG_ID),1)
            findViewById<EditText>(R.id.input).setText("")
            InputBoxUtils.hideInputBox(findViewById(R.id.input))
        }else if (status==2){
            //评论失败
            ToastUtils.showShort("评论失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    /**
     * The timer is cancelled before the player is stopped and released, so no tick reads the
     * position of a released player.
     */
    private fun release() {
        timer?.cancel()
        player?.stop()
        player?.release()
    }

    companion object {
        const val ARG_ID = "data"
        /**
         * Stores the id under ARG_ID, the extra that every request in this screen reads.
         */
        fun makeIntent(context: Context, id: String): Intent {
            val i = Intent(context, AccompanimentDetailActivity::class.java)
            i.putExtra(ARG_ID, id)
            return i
        }
    }
}
