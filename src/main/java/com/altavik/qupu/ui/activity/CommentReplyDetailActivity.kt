/*
 * Shows one comment with its paged replies, and lets the user like any of them and post a reply of
 * their own. The Intent extras carry the song id, comment id and type, and every presenter request
 * reads them again from the intent. initData asks for page 1. The presenter answers through
 * onDataReady, which either builds the whole ListBuilder list from mData or appends a later page
 * and refreshes. A like click sends the request and stores a toggle closure in
 * updateLikeCountFunc, and likeCommentSuccess runs that closure to flip the icon and adjust the
 * count.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.qupu.model.response.CommentReplyListResponse
import com.altavik.qupu.ui.presenter.CommentReplyDetailActivityPresenter
import com.altavik.qupu.ui.view.ICommentReplyDetailActivityView
import com.altavik.qupu.widget.ListBuilder
import com.altavik.utils.InputBoxUtils
import kotlinx.android.synthetic.main.activity_comment_reply_detail.*

class CommentReplyDetailActivity : BaseActivity<ICommentReplyDetailActivityView, CommentReplyDetailActivityPresenter>(), ICommentReplyDetailActivityView {
    // Runs the toggle closure set by the most recent like click; the id argument is not used to
    // choose which row changes.
    override fun likeCommentSuccess(id: String) {
        updateLikeCountFunc.invoke(id)
    }

    companion object {
        const val TYPE_SONG = "0"
        const val TYPE_ALBUM = "1"

        const val ARG_SONG_ID = "arg_song_id"
        const val ARG_COMMENT_ID = "arg_comment_id"
        const val ARG_TYPE = "arg_type"

        /**
         * ARG_SONG_ID and ARG_COMMENT_ID must be present, because readers call
         * getStringExtra(...)!! on them; type may be null and is passed on to the presenter as it
         * is.
         */
        fun makeIntent(context: Context, songId: String, type: String?, commentId: String): Intent {
            return Intent(context, CommentReplyDetailActivity::class.java).apply {
                putExtra(ARG_SONG_ID, songId)
                putExtra(ARG_COMMENT_ID, commentId)
                putExtra(ARG_TYPE, type)
            }
        }
    }

    // Evaluated on the first row bind; on tablets, rows get wider side padding.
    private val mPad by lazy { AppUtils.isPad(applicationContext) }
    // Converts dp to pixels and truncates the fraction to an Int.
    private val dp2px: (Int) -> Int = { i: Int -> UiUtil.dp2px(applicationContext, i).toInt() }
    // Stays null until the first page arrives; it then holds the head comment (info) and every
    // reply loaded so far, and the section Size and bind lambdas read it on each bind.
    private var mData: CommentReplyListResponse.DataBean? = null
    // Assigned only at the end of a full build in onDataReady; the append branch runs only after
    // mData is set, and that same build has already assigned this.
    private lateinit var mLbController: ListBuilder.LbController
    // Replaced on every onDataReady so that load-more asks for the page after the last one
    // received; for example, after page 2 arrives it requests page 3. It does nothing before the
    // first response.
    private var mLoadMoreCommentFunc: () -> Unit = { }
    // No-op until a like button is clicked.
    private var updateLikeCountFunc: (String) -> Unit = { }

    override fun onLoadFailed() {
    }

    // Status 1 reloads page 1 and clears the input; status 2 only shows a toast; any other value
    // is ignored.
    override fun postCommentStatus(status: Int) {
        when (status) {
            1 -> {
                ToastUtils.showShort("评论成功")
                // Page 1 sends onDataReady into its replace-and-rebuild branch, so the new reply
                // appears.
                mPresenter?.getData(intent.getStringExtra(ARG_COMMENT_ID)!!, intent.getStringExtra(ARG_TYPE), 1)
                //清空输入框
                input.setText("")
                InputBoxUtils.hideInputBox(input)
            }

            2 -> ToastUtils.showShort("评论失败")
        }
    }

    override fun onDataReady(data: CommentReplyListResponse.DataBean, page: Int) {
        mLoadMoreCommentFunc = {
            mPresenter?.getData(intent.getStringExtra(ARG_COMMENT_ID)!!, intent.getStringExtra(ARG_TYPE), page + 1)
        }

        // A first response or any page-1 response replaces mData and falls through to a full
        // rebuild; any other page is appended in place.
        if (mData == null || page == 1) {
            mData = data
        } else {
            // An empty later page leaves mData unchanged and turns off further load-more until the
            // list is rebuilt.
            if (data.list.isEmpty()) {
                ToastUtils.showShort("没有评论了")
                (mLbController.recyclerView() as XRecyclerView).apply {
                    this.loadMoreComplete()
                    this.setLoadingMoreEnabled(false)
                }
                return
            }
            // New replies go at the end of the shared list, so the replies section's Size lambda
            // now reports the larger count when the controller refreshes.
            mData!!.list.apply {
                addAll(data.list)
            }
            mLbController.refresh(0)
            (mLbController.recyclerView() as XRecyclerView).apply {
                this.loadMoreComplete()
            }
            // Returning here keeps the existing views and scroll position instead of rebuilding
            // the box.
            return
        }
        //清空box中的view
        box.removeAllViews()
        //1 评论项
        //2 用户回复消息项
        //正常用户评论回复
        val multi = ListBuilder().multi().drawOn(box)
        // Head comment section: one row bound from mData.info, with its divider hidden.
        multi.with(
                R.layout.layout_song_comment_item,
                ListBuilder.Size { 1 },
                ListBuilder.ViewBind {
                    (it["root"] as View).findViewById<View>(R.id.icon).also { v -> it["icon"] = v }
                    (it["root"] as View).findViewById<View>(R.id.name).also { v -> it["name"] = v }
                    (it["root"] as View).findViewById<View>(R.id.thumbup_count).also { v -> it["like_count"] = v }
                    (it["root"] as View).findViewById<View>(R.id.thumbup_iv).also { v -> it["like"] = v }
                    (it["root"] as View).findViewById<View>(R.id.date).also { v -> it["date"] = v }
                    (it["root"] as View).findViewById<View>(R.id.content).also { v -> it["content"] = v }
                    (it["root"] as View).findViewById<View>(R.id.divider).also { v -> it["divider"] = v }
                    (it["root"] as View).findViewById<View>(R.id.respone_to_content).also { v -> it["response"] = v }
                    // Tablets get side padding only, unlike reply rows, which also get top
                    // padding.
                    if (mPad) {
                        (it["root"] as View).setPadding(dp2px(50), 0, dp2px(50), 0)
                    }
                },
                ListBuilder.ViewBind {
                    // The toggle closure below writes back into this object, so a later rebind
                    // shows the toggled like state and count.
                    val bean = mData!!.info
                    (it["response"] as TextView).visibility = View.GONE
                    (it["name"] as TextView).text = bean.nickname
                    (it["date"] as TextView).text = bean.create_time
                    (it["like_count"] as TextView).text = "${bean.like_num ?: "0"}"
                    (it["content"] as TextView).text = bean.content
                    //设置是否已经点过赞
                    (it["like"] as View).setOnClickListener { }
                    ImageLoader.network(bean.avatar, it["icon"] as ImageView)
                    val likeCv = it["like_count"] as TextView
                    val like = it["like"] as View
                    like.isSelected = mData!!.info.isIs_like
                    // Likes the head comment, using the comment id from the intent, and installs
                    // the toggle that runs when the request succeeds.
                    like.setOnClickListener {
                        mPresenter?.likeComment(intent.getStringExtra(ARG_COMMENT_ID)!!, intent.getStringExtra(ARG_TYPE))
                        // If selected, the count drops by one and the icon is deselected;
                        // otherwise the count rises by one and the icon is selected. For example,
                        // "5" selected becomes "4" unselected. If the text is not a number, the
                        // count stays as it is but the selection still flips.
                        updateLikeCountFunc = {
                            if (like.isSelected)
                                likeCv.text.toString().toIntOrNull()?.also { i ->
                                    likeCv.text = (i - 1).toString()
                                }.also {
                                    like.isSelected = false
                                } else
                                likeCv.text.toString().toIntOrNull()?.also { i ->
                                    likeCv.text = (i + 1).toString()
                                }.also {
                                    like.isSelected = true
                                }
                            bean.isIs_like = like.isSelected
                            bean.like_num = likeCv.text.toString()
                        }
                    }
                    //隐藏分割线
                    (it["divider"] as View).visibility = View.GONE
                }
        )
        // Title row between the head comment and the replies; its action icon is hidden.
        multi.with(
                R.layout.layout_mine_bar_divider,
                ListBuilder.Size { 1 },
                ListBuilder.ViewBind {
                    (it["root"] as View).findViewById<View>(R.id.action_iv).apply {
                        this.visibility = View.GONE
                    }
                    (it["root"] as View).findViewById<View>(R.id.title_tv).also { v -> it["title"] = v }
                    if (mPad) {
                        (it["root"] as View).setPadding(dp2px(50), 0, dp2px(50), 0)
                    }
                },
                ListBuilder.ViewBind {
                    (it["title"] as TextView).text = "全部回复"
                }
        )
        // Replies section; Size reads mData.list.size each time it is queried, so appended pages
        // show up after a refresh.
        multi.with(
                R.layout.layout_song_comment_item,
                ListBuilder.Size { mData!!.list.size },
                ListBuilder.ViewBind {
                    (it["root"] as View).findViewById<View>(R.id.icon).also { v -> it["icon"] = v }
                    (it["root"] as View).findViewById<View>(R.id.name).also { v -> it["name"] = v }
                    (it["root"] as View).findViewById<View>(R.id.thumbup_count).also { v -> it["like_count"] = v }
                    (it["root"] as View).findViewById<View>(R.id.thumbup_iv).also { v -> it["like"] = v }
                    (it["root"] as View).findViewById<View>(R.id.date).also { v -> it["date"] = v }
                    (it["root"] as View).findViewById<View>(R.id.content).also { v -> it["content"] = v }
                    (it["root"] as View).findViewById<View>(R.id.divider).also { v -> it["divider"] = v }
                    (it["root"] as View).findViewById<View>(R.id.respone_to_content).also { v -> it["response"] = v }
                    // On tablets, reply rows also get top padding to space them apart.
                    if (mPad) {
                        (it["root"] as View).setPadding(dp2px(50), dp2px(20), dp2px(50), 0)
                    }
                },
                ListBuilder.ViewBind {
                    // Position of this row within the replies section, used as an index into
                    // mData.list.
                    val i = it["index"] as Int
                    val bean = mData!!.list[i]
                    (it["response"] as TextView).visibility = View.GONE
                    (it["name"] as TextView).text = bean.nickname
                    (it["date"] as TextView).text = bean.create_time
                    (it["like_count"] as TextView).text = "${bean.like_num ?: "0"}"
                    (it["content"] as TextView).text = bean.content
                    //设置是否已经点过赞
                    (it["like"] as View).setOnClickListener { }
                    ImageLoader.network(bean.avatar, it["icon"] as ImageView)
                    val likeCv = it["like_count"] as TextView
                    val like = it["like"] as View
                    like.isSelected = mData!!.list[i].isIs_like
                    like.setOnClickListener {
                        // Each reply is liked by its own id, unlike the head comment, which uses
                        // the intent's comment id.
                        mPresenter?.likeComment(mData!!.list[i].id, intent.getStringExtra(ARG_TYPE))
                        updateLikeCountFunc = {
                            if (like.isSelected)
                                likeCv.text.toString().toIntOrNull()?.also { i ->
                                    likeCv.text = (i - 1).toString()
                                }.also {
                                    like.isSelected = false
                                } else
                                likeCv.text.toString().toIntOrNull()?.also { i ->
                                    likeCv.text = (i + 1).toString()
                                }.also {
                                    like.isSelected = true
                                }
                            // Kept in the data too, so a rebind shows the toggled state.
                            bean.isIs_like = like.isSelected
                            bean.like_num = likeCv.text.toString()
                        }
                    }
                    //最后一项隐藏分割线
                    if (i == mData!!.list.lastIndex) {
                        (it["divider"] as View).visibility = View.GONE
                    } else {
                        (it["divider"] as View).visibility = View.VISIBLE
                    }
                }
        )
        //无数据布局
        if (mData!!.list.isEmpty()) {
            // The empty-state row is added only when a full build finds no replies; appends never
            // add or remove it.
            multi.with(
                    R.layout.layout_no_data,
                    ListBuilder.Size { 1 },
                    ListBuilder.ViewBind {
                        (it["root"] as View).findViewById<View>(R.id.msg).also { v ->
                            (v as TextView).text = "暂无任何回复"
                        }
                    },
                    ListBuilder.ViewBind { }
            )
        }
        // Pull-to-refresh reloads page 1; load-more calls whichever page request onDataReady
        // stored last.
        mLbController = multi
                .onRefreshCallback(ListBuilder.OnRefreshCallback {
                    mPresenter?.getData(intent.getStringExtra(ARG_COMMENT_ID)!!, intent.getStringExtra(ARG_TYPE), 1)
                })
                .onLoadMoreCallback(ListBuilder.OnLoadMoreCallback {
                    mLoadMoreCommentFunc.invoke()
                })
                .build()
    }

    override fun showProgress() {
    }

    override fun getLayout(): Int = R.layout.activity_comment_reply_detail

    override fun getPresenter(): CommentReplyDetailActivityPresenter = CommentReplyDetailActivityPresenter(applicationContext)

    override fun hideProgress() {
    }

    override fun initData() {
        // First request; its response triggers the first full build.
        mPresenter?.getData(intent.getStringExtra(ARG_COMMENT_ID)!!, intent.getStringExtra(ARG_TYPE), 1)
    }

    override fun initView() {
        tb_title.text = "用户评论"
        tb_back.setOnClickListener {
            // Hides the soft keyboard before finishing, if it is showing.
            if (KeyboardUtils.isSoftInputVisible(this@CommentReplyDetailActivity)) {
                KeyboardUtils.hideSoftInput(this@CommentReplyDetailActivity)
            }
            finish()
        }
        //点击内容区收起输入框
        box.setOnClickListener { InputBoxUtils.hideInputBox(input) }
        // Tapping the field opens the input box; tapping the list area closes it again.
        input.setOnClickListener {
            it as EditText
            InputBoxUtils.showInputBox(it)
        }
        post_btn.setOnClickListener {
            // Blank or whitespace-only text only shows a toast. Otherwise the trimmed text is
            // posted against the song id and type, with the comment id as the comment being
            // replied to.
            if (!input.text.trim().isBlank())
                mPresenter?.postComment(intent.getStringExtra(ARG_SONG_ID)!!, intent.getStringExtra(ARG_TYPE), input.text.trim().toString(), intent.getStringExtra(ARG_COMMENT_ID)!!)
            else ToastUtils.showShort("评论内容不能为空")
        }
    }

}
