/*
 * Shows a video's details, its playback and its paged comment list for the id passed in the
 * launching intent. initData asks the presenter for page 1, and the presenter answers through
 * onDataReady. That callback either rebuilds the whole list in the box container (page 1) or
 * appends the next page of comments to mData and refreshes. Posting a comment, liking one and
 * following the author all go through the presenter, and their callbacks reload page 1 or run the
 * like updater kept in updateLikeCountFunc. mData, mLbController and the two function fields carry
 * state from one response to the next.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.glide.GlideUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.altavik.R
import com.altavik.base.event.RxBusTools
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.LogUtil
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.model.response.ProductionInfoResponse
import com.altavik.qupu.ui.presenter.VideoDetailActivityPresenter
import com.altavik.qupu.ui.view.IVideoDetailActivityView
import com.altavik.qupu.widget.ListBuilder
import com.altavik.sdk.ymShare.ShareDialog
import com.altavik.utils.InputBoxUtils
import com.altavik.widget.MyGSYVideoPlayer

/**
 * Reachable through this router path or through the Intent built by makeIntent; both routes need
 * the id extra under ARG_ID.
 */
@Route(path = "/app/VideoDetailActivity")
class VideoDetailActivity : BaseActivity<IVideoDetailActivityView, VideoDetailActivityPresenter>(), IVideoDetailActivityView {

    /**
     * Assigned only at the end of a full rebuild, so a page-1 response must arrive before the
     * load-more branch reads it.
     */
    private lateinit var mLbController: ListBuilder.LbController
    /**
     * Stored only from the first response; the share dialog and the follow row read the title,
     * date, image and user from it.
     */
    private lateinit var data: ProductionInfoResponse.DataBean
    /**
     * Backing data for every bind lambda. Page 1 replaces it, and later pages only add to its
     * comment_list.
     */
    private var mData: ProductionInfoResponse.DataBean? = null
    /**
     * Cleared by initVideoPlayer, so later page-1 reloads after a comment or a follow rebuild the
     * list without restarting playback.
     */
    private var isFirstPlay = true
    private var isFirstRequest = true
    private var mShareDialog: ShareDialog? = null
    private val mPad by lazy { AppUtils.isPad(applicationContext) }
    /**
     * Converts dp to whole pixels; for example, dp2px(50) gives the 50dp spacer height and the
     * tablet padding used below.
     */
    private val dp2px = { i: Int -> UiUtil.dp2px(applicationContext, i).toInt() }

    /**
     * Rebound on every response to ask for the page after the one just received; after page 2
     * arrives, the next load-more requests page 3.
     */
    private var mLoadMoreCommentFunc: () -> Unit = { }
    /**
     * Holds the counter update from the most recent like tap, and likeCommentSuccess runs it once
     * the server confirms.
     */
    private var updateLikeCountFunc: (String) -> Unit = { }
    /**
     * Handles each page from the presenter. When mData is unset or the page is 1, it rebuilds the
     * whole screen; any other page takes the append branch and returns early.
     */
    override fun onDataReady(page: Int, data: ProductionInfoResponse.DataBean) {
        if (isFirstRequest) {
            this.data = data
        }
        isFirstRequest = false

        // Set again on every response; the link is built from the intent id, and the other share
        // fields come from the first response's data.
        findViewById<ImageView>(R.id.tb_right_btn).setOnClickListener {
            mShareDialog?.apply {
                val link =
                    "http://app-server.example/html/sharePage/videoInfo.html?id=" + intent.getStringExtra(
                        ARG_ID
                    )
                show(it, link, this@VideoDetailActivity.data.info.title, this@VideoDetailActivity.data.info.create_time, this@VideoDetailActivity.data.info.image)
            }
        }

        // Captures this response's page, so load-more always moves one page past the last page
        // received.
        mLoadMoreCommentFunc = {
            mPresenter?.getInfo(intent.getStringExtra(ARG_ID), page+1)
        }

        if (mData == null || page == 1) {
            mData = data
        } else {
            //--load more
            run {
                // An empty later page means the list is done: a toast is shown and load-more is
                // switched off so the list stops asking.
                if (data.comment_list.isEmpty()) {
                    ToastUtils.showShort("没有更多评论")
                    val rv = mLbController.recyclerView() as XRecyclerView
                    rv.loadMoreComplete()
                    rv.setLoadingMoreEnabled(false)
                    return@run
                }
                // New comments are appended to the existing list, and refresh(0) redraws it. The
                // comment row count reads mData.comment_list.size, so the added rows are included.
                mData!!.comment_list.addAll(data.comment_list)
                mLbController.refresh(0)
                (mLbController.recyclerView() as XRecyclerView).loadMoreComplete()
            }
            return
        }

        // Clears the previous list before rebuilding, so a page-1 reload does not stack a second
        // list on the first.
        findViewById<FrameLayout>(R.id.box).removeAllViews()
        // Playback starts only on the first full build, because isFirstPlay is cleared inside
        // initVideoPlayer.
        if (isFirstPlay) {
            initVideoPlayer(data.info.file)
        }

        val multi = ListBuilder().multi()
            .drawOn(findViewById(R.id.box))
        // On a pad, the header, spacer and author rows are drawn into header_box, while the
        // comment section still goes into box.
        if (mPad) {
            findViewById<FrameLayout>(R.id.header_box).removeAllViews()
            val multi = ListBuilder().multi()
                .drawOn(findViewById(R.id.header_box))
            // Each with call passes a layout, a row-count lambda, a setup lambda that caches child
            // views in the map next to "root", and a bind lambda that fills those views from
            // mData.
            multi.with(R.layout.layout_production_header_item, { 1 }, {
                val rv = it["root"] as View
                it["name"] = rv.findViewById(R.id.name)
                it["subname"] = rv.findViewById(R.id.subname)
                it["viewTimes"] = rv.findViewById(R.id.view_times)
                it["likes"] = rv.findViewById(R.id.likes)
                val thumb = rv.findViewById<View>(R.id.thumbnail_cover)
                thumb.visibility = View.GONE
            }, {
                val name = it["name"] as TextView
                name.text = mData!!.info.title

                val viewTimes = it["viewTimes"] as TextView
                // A missing play or like count is shown as "0" rather than as empty text.
                viewTimes.text = mData!!.info.play_num ?: "0"

                val likes = it["likes"] as TextView
                likes.text = mData!!.info.like_num ?: "0"
            })

            // A fixed 50dp spacer row; its bind lambda has nothing to fill.
            multi.with(R.layout.layout_box_container, { 1 }, {
                val rootView = it["root"] as View
                val rootLp = FrameLayout.LayoutParams(rootView.layoutParams)
                rootLp.height = dp2px(50)
                rootView.layoutParams = rootLp
            }, {

            })

            multi.with(R.layout.layout_production_user_item, { 1 }, {
                val rv = it["root"] as View
                it["name"] = rv.findViewById(R.id.name)
                it["date"] = rv.findViewById(R.id.date)
                it["icon"] = rv.findViewById(R.id.icon)
                it["subscribe"] = rv.findViewById(R.id.subscribe)
            }, {
                val name = it["name"] as TextView
                name.text = mData!!.info.nickname

                val date = it["date"] as TextView
                date.text = mData!!.info.create_time

                val iconIv = it["icon"] as ImageView
                GlideUtil.loadAvatarUrl(mData!!.info.avatar, iconIv)
                iconIv.setOnClickListener {

                }

                val subscribeTv = it["subscribe"] as View
                subscribeTv.setOnClickListener {

                }
            })

            multi.build()
        } else {
            // The phone layout draws the header, a divider and the author row into the same box as
            // the comments.
            multi.with(R.layout.layout_production_header_item, { 1 }, {
                val rv = it["root"] as View
                it["name"] = rv.findViewById(R.id.name)
                it["subname"] = rv.findViewById(R.id.subname)
                it["viewTimes"] = rv.findViewById(R.id.view_times)
                it["likes"] = rv.findViewById(R.id.likes)
                val thumb = rv.findViewById<View>(R.id.thumbnail_cover)
                thumb.visibility = View.GONE
            }, {
                val name = it["name"] as TextView
                name.text = mData!!.info.title

                val viewTimes = it["viewTimes"] as TextView
                viewTimes.text = mData!!.info.play_num ?: "0"

                val likes = it["likes"] as TextView
                likes.text = mData!!.info.like_num ?: "0"
            })

            multi.with(R.layout.layout_divider, { 1 }, {

            }, {

            })

            multi.with(R.layout.layout_production_user_item, { 1 }, {
                val rv = it["root"] as View
                it["name"] = rv.findViewById(R.id.name)
                it["date"] = rv.findViewById(R.id.date)
                it["icon"] = rv.findViewById(R.id.icon)
                it["subscribe"] = rv.findViewById(R.id.subscribe)
            }, {
                val name = it["name"] as TextView
                name.text = mData!!.info.nickname

                val date = it["date"] as TextView
                date.text = mData!!.info.create_time

                val iconIv = it["icon"] as ImageView
                GlideUtil.loadAvatarUrl(mData!!.info.avatar, iconIv)
                iconIv.setOnClickListener {

                }
                // The follow label comes from gz_state, and the click handler below reads this
                // label back to decide which request to send.
                val subscribeTv = it["subscribe"] as TextView
                if (data.info.gz_state) {
                    subscribeTv.text = "已关注"
                } else {
                    subscribeTv.text = "关注"
                }
                subscribeTv.setOnClickListener {
                    // When the label shows the followed state, mode 2 is sent, and otherwise mode
                    // 1. On a successful result, the message is shown and page 1 is reloaded,
                    // which rebuilds the row.
                    if ((it as TextView).text == "已关注") {
                        mPresenter?.isFollowUser(data.info.user_id.toInt(), 2)
                            ?.observe(this, Observer {
                                if (it != null && it.status) {
                                    ToastUtils.showShort(it.data)
                                    mPresenter?.getInfo(intent.getStringExtra(ARG_ID), 1)
                                }
                            })
                    } else {
                        mPresenter?.isFollowUser(data.info.user_id.toInt(), 1)
                            ?.observe(this, Observer {
                                if (it != null && it.status) {
                                    ToastUtils.showShort(it.data)
                                    mPresenter?.getInfo(intent.getStringExtra(ARG_ID), 1)
                                }
                            })
                    }
                }
            })
        }

        // Heading row for the comment section; the action icon is hidden, and on a pad the row is
        // indented 50dp from the left.
        multi.with(R.layout.layout_mine_bar_divider, { 1 }, {
            val rv = it["root"] as View
            rv.findViewById<View>(R.id.action_iv).visibility = View.GONE
            it["title"] = rv.findViewById(R.id.title_tv)
            if (mPad) {
                (it["root"] as View).setPadding(dp2px(50), 0, 0, 0)
            }
        }, {
            (it["title"] as TextView).text = "全部评论"
        })

        // The row count is read from mData, so each page appended by the load-more branch adds
        // rows.
        multi.with(R.layout.layout_song_comment_item, { mData!!.comment_list.size }, {
            val rv = it["root"] as View
            it["icon"] = rv.findViewById(R.id.icon)
            it["name"] = rv.findViewById(R.id.name)
            it["like_count"] = rv.findViewById(R.id.thumbup_count)
            it["like"] = rv.findViewById(R.id.thumbup_iv)
            it["date"] = rv.findViewById(R.id.date)
            it["content"] = rv.findViewById(R.id.content)
            it["divider"] = rv.findViewById(R.id.divider)
            it["response"] = rv.findViewById(R.id.respone_to_content)

            if (mPad) {
                (it["root"] as View).setPadding(dp2px(50), dp2px(20), dp2px(50), 0)
            }
        }, {
            // The map carries the row position under "index", and this position selects the
            // comment to bind.
            val position = it["index"] as Int

            val comment = mData!!.comment_list[position]
            val replyContentTv = it["response"] as TextView
            // reply_count is text. A value that is missing as a number or equals 0 hides the
            // replies link; "3" shows the link with 3 formatted into the string resource.
            val eachReplyCount = comment.reply_count.toIntOrNull()
            if (eachReplyCount == null || eachReplyCount == 0) {
                replyContentTv.visibility = View.GONE
            } else {
                replyContentTv.visibility = View.VISIBLE
                replyContentTv.text = getString(R.string.look_up_replies_text)
                    .format(eachReplyCount)
            }

            val avatar = mData!!.comment_list[position].avatar
            GlideUtil.loadAvatarUrl(avatar, it["icon"] as ImageView)

            (it["name"] as TextView).text = comment.nickname
            (it["date"] as TextView).text = comment.create_time

            val likeCountTv = it["like_count"] as TextView
            likeCountTv.text = comment.like_num ?: "0"

            (it["content"] as TextView).text = comment.content
            val likeCountTvLocal = it["like_count"] as TextView

            val likeIv = it["like"] as View
            // The thumb starts selected when the comment is already liked.
            likeIv.isSelected = mData!!.comment_list[position].isIs_like
            // A tap only sends the request and stores the updater. The count and the selection
            // change later, when likeCommentSuccess runs.
            likeIv.setOnClickListener {
                mPresenter?.likeComment(mData!!.comment_list[position].id)

                updateLikeCountFunc = {
                    if (likeIv.isSelected) {
                        // Unliking lowers the shown number and liking raises it, so "5" becomes
                        // "4" or "6". Text that is not a number is left as it is, but the
                        // selection still flips.
                        likeCountTvLocal.text.toString().toIntOrNull()?.let { likeCount ->
                            likeCountTvLocal.text = "${likeCount - 1}"
                        }
                        likeIv.isSelected = false
                    } else {
                        likeCountTvLocal.text.toString().toIntOrNull()?.let { likeCount ->
                            likeCountTvLocal.text = "${likeCount + 1}"
                        }
                        likeIv.isSelected = true
                    }
                }
            }

            // Hides the divider under the last comment only, so the list does not end on a line.
            if (position == mData!!.comment_list.lastIndex) {
                (it["divider"] as View).visibility = View.GONE
            } else {
                (it["divider"] as View).visibility = View.VISIBLE
            }

            (it["root"] as View).setOnClickListener { view ->
                startActivity(
                    CommentReplyDetailActivity.makeIntent(
                        view.context,
                        intent.getStringExtra(ARG_ID),
                        type = null,
                        commentId = mData!!.comment_list[position].id
                    )
                )
            }
        })

        // With no comments, a placeholder row with a message is added after the empty comment
        // section.
        if (mData!!.comment_list.isEmpty()) {
            multi.with(R.layout.layout_no_data, { 1 }, {
                (it["root"] as View).findViewById<TextView>(R.id.msg).text = "暂无任何评论"
            }, {

            })
        }

        // Goes through mLoadMoreCommentFunc instead of capturing page here, so each scroll asks
        // for the page after the latest response.
        mLbController = multi.onLoadMoreCallback {
            mLoadMoreCommentFunc()
        }.build()
    }

    /**
     * A null url returns before isFirstPlay is cleared, so a later page-1 response tries to start
     * the player again.
     */
    private fun initVideoPlayer(url: String?) {
        LogUtil.error("video url ：" + url)
        if (url == null) return

        val detailPlayer = findViewById<MyGSYVideoPlayer>(R.id.player)
        detailPlayer.backButton.visibility = View.GONE
        // Controls hide 2000 ms after they are shown.
        detailPlayer.setDismissControlTime(2000)
        // The fullscreen button toggles: it leaves fullscreen if already there, and otherwise
        // opens window fullscreen for this activity.
        detailPlayer.getFullscreenButton().setOnClickListener {
            if (detailPlayer.isIfCurrentIsFullscreen()) {
                detailPlayer.onBackFullscreen()
            } else {
                detailPlayer.startWindowFullscreen(this@VideoDetailActivity, false, true)
            }
        }

        // The response holds a relative file path, which is appended to the server base address.
        detailPlayer.setUp("http://app-server.example/$url", true, "")
        detailPlayer.startPlayLogic()
        detailPlayer.callOnClick()
        isFirstPlay = false
    }

    /**
     * Pauses playback when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        val detailPlayer = findViewById<MyGSYVideoPlayer>(R.id.player)
        detailPlayer.onVideoPause()
    }

    /**
     * Releases the player and posts an event so that subscribers of UpdateSongInfoActivityEvent
     * can refresh.
     */
    override fun onDestroy() {
        super.onDestroy()
        val detailPlayer = findViewById<MyGSYVideoPlayer>(R.id.player)
        detailPlayer.release()
        RxBusTools.default?.post(EventMap.UpdateSongInfoActivityEvent())
    }

    /**
     * Status 1 reloads page 1 to show the new comment, then clears and hides the input. Status 2
     * only shows a toast, and any other code is ignored.
     */
    override fun postCommentStatus(statusCode: Int) {
        if (statusCode == 1) {
            ToastUtils.showShort("评论成功")
            mPresenter?.getInfo(intent.getStringExtra(ARG_ID), 1)
            findViewById<EditText>(R.id.input).setText("")
            InputBoxUtils.hideInputBox(findViewById<EditText>(R.id.input))

        } else if (statusCode == 2) {
            ToastUtils.showShort("评论失败")
        }
    }

    /**
     * Runs the updater stored by the last like tap; the comment id is passed through to that
     * function.
     */
    override fun likeCommentSuccess(id: String) {
        updateLikeCountFunc(id)
    }

    companion object {
        /**
         * Extra key for the video id; every presenter request in this screen reads it from the
         * intent.
         */
        const val ARG_ID = "data"
        /**
         * Builds the launch Intent with the id under ARG_ID.
         */
        fun makeIntent(context: Context, id: String): Intent {
            val intent = Intent(
                context,
                VideoDetailActivity::class.java
            )
            intent.putExtra(ARG_ID, id)
            return intent
        }
    }

    /**
     * Supplies the presenter; it gets the application context instead of the activity.
     */
    override fun getPresenter(): VideoDetailActivityPresenter {
        return VideoDetailActivityPresenter(applicationContext)
    }

    /**
     * The first load is always page 1, which takes the full-rebuild path in onDataReady.
     */
    override fun initData() {
        mPresenter?.getInfo(intent.getStringExtra(ARG_ID), 1)
    }

    /**
     * Sets up the toolbar, the share dialog and the comment input; list content waits for
     * onDataReady.
     */
    override fun initView() {
        mShareDialog = ShareDialog(this)

        findViewById<TextView>(R.id.tb_title).text = "视频详情"
        // Hides the soft keyboard if it is showing before the screen finishes.
        findViewById<ImageView>(R.id.tb_back).setOnClickListener {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
            finish()
        }
        // On a pad, the share icon uses the grey drawable.
        findViewById<ImageView>(R.id.tb_right_btn).setImageResource(
            if (mPad)
                R.drawable.ic_share_grey
            else
                R.drawable.ic_share
        )

        findViewById<EditText>(R.id.input).setOnClickListener {
            InputBoxUtils.showInputBox(it as EditText)
        }

        // Input that is blank after trimming is rejected with a toast; otherwise the trimmed text
        // is posted, and the result arrives in postCommentStatus.
        findViewById<ImageView>(R.id.post_btn).setOnClickListener {
            val content = findViewById<EditText>(R.id.input)
            if (!content.text.trim().isBlank()) {
                mPresenter?.postComment(
                    intent.getStringExtra(ARG_ID),
                    findViewById<EditText>(R.id.input).text.trim().toString()
                )
            } else {
                ToastUtils.showShort("评论内容不能为空")
            }
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * Puts an empty view in the list box whose retry action reloads page 1.
     */
    override fun onLoadFailed() {
        UiUtil.addEmptyView(findViewById<FrameLayout>(R.id.box)) {
            mPresenter?.getInfo(intent.getStringExtra(ARG_ID), 1)
        }
    }

    /**
     * Layout that holds the player, the list boxes, the toolbar and the comment input used above.
     */
    override fun getLayout(): Int {
        return R.layout.activity_production_video_detail
    }
}
