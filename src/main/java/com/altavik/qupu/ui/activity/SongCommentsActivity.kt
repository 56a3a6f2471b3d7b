/*
 * Shows the comments of a song or album in a list built with ListBuilder, and lets the user post a
 * comment, like comments and open a reply screen for a tapped comment. The presenter loads pages
 * through getComments and calls back onDataReady. That callback rebuilds the whole list on page 1
 * and appends any later page to mData. Like results arrive later, so the bind code stores a
 * closure in updateLikeCountFunc that the callback runs against the tapped row. The ARG_ID and
 * ARG_TYPE extras set by makeIntent are read on every request and again at close.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.altavik.R
import com.altavik.base.event.RxBusTools
import com.altavik.base.event.base.BaseEvent
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.model.response.SongCommentDataResponse
import com.altavik.qupu.ui.presenter.SongCommentsActivityPresenter
import com.altavik.qupu.ui.view.ISongCommentsActivityView
import com.altavik.qupu.widget.ListBuilder
import com.altavik.utils.InputBoxUtils
import com.altavik.utils.StringUtils
import kotlinx.android.synthetic.main.activity_song_comments.*

class SongCommentsActivity : BaseActivity<ISongCommentsActivityView, SongCommentsActivityPresenter>(), ISongCommentsActivityView {
    // Holds the page-1 response, and later pages append into its comment_list; every bind reads
    // rows from here through mData!!.
    var mData: SongCommentDataResponse.DataBean? = null
    // Assigned only at the end of onDataReady's first-page path, and the append path and
    // updateCommentReplies use it, so they need a first page to have been drawn.
    private lateinit var mLbController: ListBuilder.LbController
    // Replaced on each thumb-up tap with a closure bound to that row's views, so
    // likeCommentSuccess updates the most recently tapped row whatever id it receives.
    var updateLikeCountFunc: (id: String) -> Unit = {}
    // Set when a row is tapped to open the reply screen; the closure compares the id it receives
    // with that row's comment id.
    var updateCommentCountFunc: (id: String) -> Unit = {}
    // Evaluated once on first use; on a pad each section gets 50dp side padding.
    private val mPad by lazy { AppUtils.isPad(applicationContext) }

    private val dp2px: (dp: Int) -> Int = { dp: Int -> UiUtil.dp2px(applicationContext, dp).toInt() }
    // Replaced on every onDataReady so load-more asks for the page after the last one delivered;
    // after page 2 arrives it requests page 3.
    private var mLoadMoreFunc: () -> Unit = {}
    override fun likeCommentSuccess(id: String) {
        updateLikeCountFunc(id)
    }

    // Status 1 refetches page 1, which rebuilds the list through onDataReady, then clears the
    // input and hides the keyboard; status 2 only shows a toast, and other values are ignored.
    override fun postCommentStatus(status: Int) {
        when (status) {
            1 -> {
                ToastUtils.showShort("评论成功")
                mPresenter?.getComments(intent.getStringExtra(ARG_ID), intent.getStringExtra(ARG_TYPE), 1)
                input.setText("")
                InputBoxUtils.hideInputBox(input)
            }
            2 -> {
                ToastUtils.showShort("评论失败")
            }
        }
    }

    override fun onDataReady(data: SongCommentDataResponse.DataBean, page: Int) {

        mLoadMoreFunc = {
            mPresenter?.getComments(intent.getStringExtra(ARG_ID), intent.getStringExtra(ARG_TYPE), page + 1)
        }
        // A null mData or page 1 starts a fresh list; any other page is merged and returns early,
        // so the views below are built only for a first page.
        if (mData == null || page == 1) {
            mData = data
        } else {
            // An empty later page ends paging: load-more is completed and disabled so the list
            // stops asking.
            if (data.comment_list.isEmpty()) {
                ToastUtils.showShort("没有评论了")
                (mLbController.recyclerView() as XRecyclerView).run {
                    loadMoreComplete()
                    setLoadingMoreEnabled(false)
                }
                return
            }
            // The item section's count lambda reads comment_list.size, so the appended rows show
            // after refresh.
            mData!!.comment_list.addAll(data.comment_list)
            mLbController.refresh(0)
            (mLbController.recyclerView() as XRecyclerView).loadMoreComplete()
            return
        }

        // Clears the earlier list so a refresh or repost does not add a second copy into box.
        box.removeAllViews()
        // comment_num falls back to "0"; onDestroy extracts the digits from this title to report
        // the count.
        tb_title.text = String.format("评论(${mData!!.info.comment_num ?: "0"})")
        // Each with call passes a layout, a count lambda, a lambda that stores child views in the
        // holder map under string keys, and a lambda that fills them.
        val multi = ListBuilder().multi().drawOn(box)

        //header
        if (mPad) multi.with(R.layout.layout_divider, { 1 }, {}, {})
        multi.with(R.layout.layout_song_comment_header, { 1 }, {
            it["name"] = (it["root"] as View).findViewById<View>(R.id.name)
            it["author"] = (it["root"] as View).findViewById<View>(R.id.author)
            if (mPad)
                (it["root"] as View).setPadding(dp2px(50), 0, dp2px(50), 0)
        }, {
            // TYPE_SONG shows list_name and any other type shows songs_name; the author line is
            // the same in both.
            if (intent.getStringExtra(ARG_TYPE) == TYPE_SONG) {
                (it["name"] as TextView).text = mData!!.info.list_name
                (it["author"] as TextView).text = UiUtil.getAuthorText(mData!!.info.author)
            } else {
                (it["name"] as TextView).text = mData!!.info.songs_name
                (it["author"] as TextView).text = UiUtil.getAuthorText(mData!!.info.author)
            }
        })
        //分割符
        multi.with(R.layout.layout_mine_bar_divider, { 1 }, {
            val root = it["root"] as View
            // The bar's action icon is hidden so only the title shows.
            root.findViewById<View>(R.id.action_iv).visibility = View.GONE
            it["title"] = root.findViewById<View>(R.id.title_tv)
            if (mPad)
                (it["root"] as View).setPadding(dp2px(50), 0, dp2px(50), 0)
        }, {
            (it["title"] as TextView).text = "全部评论"
        })

        //item
        multi.with(R.layout.layout_song_comment_item, { mData!!.comment_list.size }, {
            val root = it["root"] as View
            it["icon"] = root.findViewById<View>(R.id.icon)
            it["name"] = root.findViewById<View>(R.id.name)
            it["like_count"] = root.findViewById<View>(R.id.thumbup_count)
            it["like"] = root.findViewById<View>(R.id.thumbup_iv)
            it["date"] = root.findViewById<View>(R.id.date)
            it["content"] = root.findViewById<View>(R.id.content)
            it["divider"] = root.findViewById<View>(R.id.divider)
            it["response"] = root.findViewById<View>(R.id.respone_to_content)
            if (mPad)
                (it["root"] as View).setPadding(dp2px(50), dp2px(20), dp2px(50), 0)
        }, {
            // The holder's "index" value is used directly as a position in comment_list.
            val index = it["index"] as Int
            val data = mData!!.comment_list[index]
            // reply_count is a string; a non-numeric value or 0 hides the replies link, while "3"
            // shows it with 3 formatted in.
            val count = data.reply_count.toIntOrNull()
            val tv = it["response"] as TextView
            if (count != null && count != 0) {
                tv.visibility = View.VISIBLE
                tv.text = String.format(getString(R.string.look_up_replies_text), count)
                tv.setOnClickListener {
                }
            } else tv.visibility = View.GONE

            ImageLoader.network(mData!!.comment_list[index].avatar, it["icon"] as ImageView)
            (it["name"] as TextView).text = data.nickname

            (it["date"] as TextView).text = data.create_time

            (it["like_count"] as TextView).text = data.like_num ?: "0"

            (it["content"] as TextView).text = data.content
            // Captured by the like closure so it can edit this row's count text later.
            val likeCount = it["like_count"] as TextView

            val thumbUp = it["like"] as View
            // Selection mirrors the stored like flag, so a rebind restores it.
            thumbUp.isSelected = mData!!.comment_list[index].isIs_like
            // The tap only sends the request; count and selection change when likeCommentSuccess
            // runs the closure installed here.
            thumbUp.setOnClickListener {
//                点赞和取消点赞
                mPresenter?.likeComment(mData!!.comment_list[index].id)
                // The captured item receives the new flag and count so later binds match the view.
                val item = mData!!.comment_list[index]
//                显示点赞状态
                updateLikeCountFunc = {
                    if (thumbUp.isSelected) {
                        // The count moves by one against the current selection, so selected "5"
                        // becomes unselected "4"; a non-numeric count stays as is while the
                        // selection still flips.
                        likeCount.text.toString().toIntOrNull()?.let { likeCount.text = (it - 1).toString() }
                        thumbUp.isSelected = false
                    } else {
                        likeCount.text.toString().toIntOrNull()?.let { likeCount.text = (it + 1).toString() }
                        thumbUp.isSelected = true
                    }
                    item.isIs_like = thumbUp.isSelected
                    item.like_num = likeCount.text.toString()
                }
            }
//根据索引决定是否显示分割线
            if (index == mData!!.comment_list.lastIndex)
                (it["divider"] as View).visibility = View.GONE
            else (it["divider"] as View).visibility = View.VISIBLE

            (it["root"] as View).setOnClickListener { view ->
                startActivity(
                        CommentReplyDetailActivity.makeIntent(
                                view.context, intent.getStringExtra(ARG_ID),
                                intent.getStringExtra(ARG_TYPE),
                                mData!!.comment_list[index].id
                        )
                )

                //更新判断回复更新对应ID的Item
               updateCommentCountFunc={id->
                   val data=mData!!.comment_list[index]
                    if (data.id==id){
                        // Shows the stored count plus one without changing reply_count itself.
                        val count_new=mData!!.comment_list[index].reply_count.toIntOrNull()
                        count_new?.let{ countNew ->
                            val tv=it["response"] as TextView
                            tv.visibility=View.VISIBLE
                            //给它设置一个文本
                            tv.text=String.format(getString(R.string.look_up_replies_text),countNew.plus(1))
                            tv.setOnClickListener {
                            }
                        }
                    }
                }


            }
        })

        // An empty first page adds a placeholder row after the zero-length item section.
        if (mData!!.comment_list.isEmpty()) {
            multi.with(R.layout.layout_no_data, { 1 }, {
                val tv = (it["root"] as View).findViewById<TextView>(R.id.msg)
                tv.text = "暂无任何评论"
            }, {})
        }

        // Pull-to-refresh reloads page 1; load-more runs whatever mLoadMoreFunc holds at that
        // moment.
        mLbController = multi.onRefreshCallback {
            mPresenter?.getComments(intent.getStringExtra(ARG_ID), intent.getStringExtra(ARG_TYPE), 1)
        }.onLoadMoreCallback {
            mLoadMoreFunc()
        }.build()
    }

    override fun getPresenter(): SongCommentsActivityPresenter {
        return SongCommentsActivityPresenter(applicationContext)
    }

    override fun showProgress() {
        TODO("not implemented")
    }

    override fun hideProgress() {
        TODO("not implemented")
    }

    override fun onLoadFailed() {
        TODO("not implemented")
    }

    override fun getLayout(): Int {
        return R.layout.activity_song_comments
    }

    override fun initView() {
        // Hides the soft keyboard before finishing.
        tb_back.setOnClickListener {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
            finish()
        }


        // enterQuKu sets another click listener on this same view, and the one set last is kept.
        val tb_right = tb_right_btn as ImageView
        tb_right.setImageResource(R.drawable.nav_btn_score_white)
        tb_right.setOnClickListener {
            RxBusTools.default?.post(EventMap.JumpToMineFragmentEvent())
        }

        // Tapping the list area dismisses the input.
        box.setOnClickListener {
            InputBoxUtils.hideInputBox(input)
        }

        input.setOnClickListener { v ->
            InputBoxUtils.showInputBox(v as EditText)
        }

        post_btn.setOnClickListener {
            // The trimmed text is what gets posted; whitespace-only input shows a toast instead.
            if (input.text.trim().isNotBlank()) {
                mPresenter?.postComment(intent.getStringExtra(ARG_ID), intent.getStringExtra(ARG_TYPE), input.text.trim().toString())
            } else {
                ToastUtils.showShort("评论内容不能为空")
            }

        }

    }

    override fun initData() {
        // Only requests page 1; the list is drawn once onDataReady is called.
        mPresenter?.getComments(intent.getStringExtra(ARG_ID), intent.getStringExtra(ARG_TYPE), 1)
        enterQuKu()
    }

    private fun enterQuKu() {
        tb_right_btn.setOnClickListener {
            ARouter.getInstance().build("/app/MainActivity").withInt(
                    "key_enter_where",
                    1
            )
                    .navigation()
        }
    }

    companion object {
        const val ARG_ID = "arg_id"
        const val ARG_TYPE = "arg_type"
        /**
         * Values carried in ARG_TYPE; only TYPE_SONG is compared in this class.
         */
        const val TYPE_ALBUM = "1"
        const val TYPE_SONG = "0"

        /**
         * Builds the launch intent with the two extras this activity reads.
         */
        fun makeIntent(context: Context, id: String, type: String): Intent {
            return Intent(context, SongCommentsActivity::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TYPE, type)
            }
        }

    }

    override fun hasEventBus(): Boolean {
        return true
    }

    // After super.onDestroy, posts UpdateCommentOutsideEvent with the type and the digits taken
    // from the title text.
    override fun onDestroy() {
        super.onDestroy()
//        1.Activity关闭时回传评论数
        RxBusTools.default?.post(EventMap.UpdateCommentOutsideEvent(intent.getStringExtra(ARG_TYPE), StringUtils.getDigitInStr(tb_title.text.toString())))
    }

    // Only UpdateCommentReplyCountsEvent is handled, and other events are ignored.
    override fun onEvent(e: BaseEvent) {
//        1.评论回复之后更新当前页面回复数

        when (e) {
            is EventMap.UpdateCommentReplyCountsEvent -> {
                updateCommentReplies(e.id)
            }

        }
    }
    // Finds the first comment with the id, raises its numeric reply_count by one so "2" becomes
    // "3", and refreshes; an unknown id or non-numeric count changes nothing.
    private fun updateCommentReplies(id: String) {
    mData?.comment_list?.let { list ->
        list.find { it.id == id }?.let { comment ->
            comment.reply_count?.toIntOrNull()?.let { replyCount ->

                comment.reply_count = (replyCount + 1).toString()
                mLbController.refresh(0)
            }
        }
    }

}

}
