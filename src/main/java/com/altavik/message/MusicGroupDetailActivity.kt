/*
 * Shows a paged list of either comment or like notifications, chosen by the "type" intent extra,
 * and opens the matching post, video or activity page when a row is tapped. The update lambda
 * builds a ListBuilder list inside listBox. Its bindView step caches each row's child views in a
 * per-row map, bindData fills those views from the shared data list, and the request step fetches
 * pages of MsgMusicCommitModel through HttpUtil. Both request branches write into data, which rows
 * and clicks read by index. The refresh button reruns update to rebuild the list from scratch.
 */
package com.altavik.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.entity.Response4List
import com.glide.GlideUtil
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.forum.ActDetailActivity
import com.altavik.forum.CirclePageDetailActivity
import com.altavik.forum.VideoDetailActivity
import com.altavik.message.model.MsgMusicCommitModel
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 点赞和回复
 */
class MusicGroupDetailActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_musicgroup_detail)
        // Type 0 selects the comment list and any other value selects the like list, but type also
        // indexes mesTitle, so only 0 or 1 avoid an out-of-bounds crash; a missing extra defaults
        // to 0.
        val type=intent.getIntExtra("type",0)
        val tabname= arrayOf("tiezi_pinglun","tiezi_dianzan")
        val mesTitle = arrayOf("全部评论","全部赞")

        findViewById<TextView>(R.id.title).text = mesTitle[type]
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }

        val listBox = findViewById<FrameLayout>(R.id.listBox)
        val nothing = findViewById<View>(R.id.nothing)
        val loading = findViewById<View>(R.id.loading)

        // Every rebuild and callback shares this list: request callbacks fill it, bindData and the
        // click handler read it by row index, and page 1 clears it so a refresh replaces the rows
        // instead of appending to them.
        val data = ArrayList<Any>()

        // Clearing listBox first keeps repeated calls from stacking a new list on top of the old
        // one.
        val update = {
            listBox.removeAllViews()
            ListBuilder().refreshAndMore().drawOn(listBox).onLayout(R.layout.item_msg_musicgroup)
                    .bindView { map ->
                        val root = map["root"] as View
                        // Each child view is found once per row view and kept in the map under
                        // these keys, so bindData can cast it back without searching again.
                        map["img"] = root.findViewById<View>(R.id.img)
                        map["title"] = root.findViewById<View>(R.id.title)
                        map["time"] = root.findViewById<View>(R.id.time)
                        map["content"] = root.findViewById<View>(R.id.content)
                        map["originBox"] = root.findViewById<View>(R.id.originBox)
                        map["originImg"] = root.findViewById<View>(R.id.originImg)
                        map["originTitle"] = root.findViewById<View>(R.id.originTitle)
                        map["originContent"] = root.findViewById<View>(R.id.originContent)
                        map["line"] = root.findViewById<View>(R.id.line)

                        root.setOnClickListener {
                            // The index is read when the click happens, not captured at bind time,
                            // so a reused row opens whichever item it currently shows.
                            val index = map["index"] as Int
                            val itemData = data[index] as MsgMusicCommitModel
                            // l_type decides the target screen; any value other than "1", "2" or
                            // "3" makes the tap do nothing.
                            when (itemData.l_type) {
                                "1" -> {//图文
                                    var id: Int
                                    try {
                                        // A non-numeric tiezi_id makes toInt throw, and the catch
                                        // turns that into 0; a null id also gives 0. This matches
                                        // the toIntOrNull fallbacks in the other two branches,
                                        // e.g. "12" gives 12 and "12a" gives 0.
                                        id = itemData.tiezi_id?.toInt() ?: 0
                                    } catch (e: Exception) {
                                        id = 0
                                    }
                                    startActivity(Intent(this@MusicGroupDetailActivity, CirclePageDetailActivity::class.java)
                                            .putExtra("topic_id", id))
                                }
                                "2" -> {//视频
                                    VideoDetailActivity.start(this@MusicGroupDetailActivity, itemData.tiezi_id?.toIntOrNull() ?: 0)
                                }
                                "3" -> {//活动
                                    ActDetailActivity.start(this@MusicGroupDetailActivity, itemData.tiezi_id?.toIntOrNull() ?: 0)
                                }
                            }
                        }
                    }.bindData { map ->
                        val index = map["index"] as Int
                        val itemData = data[index] as MsgMusicCommitModel
                        GlideUtil.setImageWithPlaceholder(this@MusicGroupDetailActivity, itemData.avatar, map["img"] as ImageView, R.drawable.ic_default_avatar)
                        (map["title"] as TextView).text = itemData.nickname
                        val timeText = map["time"] as TextView
                        // Comments show re_time and likes show l_addtime, following the same type
                        // flag as the content text below.
                        if (type == 0) {
                            timeText.text = itemData.re_time
                        } else {
                            timeText.text = itemData.l_addtime
                        }
                        val content = map["content"] as TextView
                        if (type == 0) {//评论
                            content.text = "评论了你的帖子："+itemData.re_content
                        } else {
                            content.text = "赞了你的帖子"
                        }
                        (map["originTitle"] as TextView).text = itemData.l_title
                        (map["originContent"] as TextView).text = itemData.l_content

                        //2：视频 1：图文
                        var showimg = if (itemData.l_type == "2") {
                            // Video items take their picture from l_photo and all others from
                            // l_img; a null field becomes "" here, which hides the preview below.
                            itemData.l_photo ?: ""
                        } else {
                            itemData.l_img ?: ""
                        }

                        var originImg = map["originImg"] as ImageView
                        // Without a picture the preview is GONE so it takes no space. Setting
                        // VISIBLE in the other branch is needed because rows are reused and may
                        // have been hidden for an earlier item.
                        if (showimg != "") {
                            GlideUtil.setGlide(this, showimg, originImg)
                            originImg.visibility = View.VISIBLE
                        } else {
                            originImg.visibility = View.GONE
                        }

                        // Only the last loaded item hides its divider; with 20 items, index 19 has
                        // none and indexes 0 to 18 show one.
                        if (index == data.size - 1) {
                            (map["line"] as View).visibility = View.GONE
                        } else {
                            (map["line"] as View).visibility = View.VISIBLE
                        }

                    }
                    .request(ListBuilder.DataRequest { page, listBuilder ->
                        if (type == 0) {
                            // Each request asks for 20 items per page. subscribeOn runs the
                            // network call on the IO scheduler, and observeOn delivers the
                            // callbacks on the main thread so they can touch views.
                            HttpUtil.getInstance().newInstence()
                                    .pinglun_inform("Luntan", "pinglun_inform", page, 20)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(object : Observer<Response4List<MsgMusicCommitModel>> {
                                        override fun onNext(value: Response4List<MsgMusicCommitModel>) {
                                            // Page 1 means a first load or a refresh, so earlier
                                            // rows are dropped before the new ones are added.
                                            if (page == 1) {
                                                data.clear()
                                            }
                                            data.addAll(value.data)
                                            val size = value.data.size
                                            // The empty view appears only when the first page is
                                            // empty; an empty later page leaves the existing rows
                                            // and hides the empty view.
                                            if (page == 1 && size == 0) {
                                                nothing.visibility = View.VISIBLE
                                            } else {
                                                nothing.visibility = View.GONE
                                            }
                                            // The fetched count goes to listBuilder only after
                                            // data already holds those items.
                                            listBuilder.next(size)
                                            loading.visibility = View.GONE
                                        }

                                        override fun onComplete() {
                                        }

                                        // On failure listBuilder is told that zero items arrived
                                        // and the loading view is hidden; data and the empty view
                                        // stay as they were.
                                        override fun onError(e: Throwable) {
                                            listBuilder.next(0)
                                            loading.visibility = View.GONE
                                        }

                                        override fun onSubscribe(d: Disposable) {

                                        }

                                    })
                        } else {
                            // This branch uses the same page size and threading as the comment
                            // branch, but fetches likes; its callbacks repeat that branch's
                            // handling of data, the empty view and the loading view.
                            HttpUtil.getInstance().newInstence()
                                    .dianzan_inform("Luntan", "dianzan_inform", page, 20)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(object : Observer<Response4List<MsgMusicCommitModel>> {
                                        override fun onNext(value: Response4List<MsgMusicCommitModel>) {
                                            if (page == 1) {
                                                data.clear()
                                            }
                                            data.addAll(value.data)
                                            val size = value.data.size
                                            if (page == 1 && size == 0) {
                                                nothing.visibility = View.VISIBLE
                                            } else {
                                                nothing.visibility = View.GONE
                                            }
                                            listBuilder.next(size)
                                            loading.visibility = View.GONE
                                        }

                                        override fun onComplete() {
                                        }

                                        override fun onError(e: Throwable) {
                                            listBuilder.next(0)
                                            loading.visibility = View.GONE
                                        }

                                        override fun onSubscribe(d: Disposable) {

                                        }

                                    })
                        }
                    }).build()
        }

        // The list is built once on creation, and the refresh button below repeats the full
        // rebuild.
        update()
        findViewById<View>(R.id.refresh).setOnClickListener { update() }

    }
}
