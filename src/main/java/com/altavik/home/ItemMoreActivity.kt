/*
 * Shows a scrollable "more" list of songs or videos, chosen by an integer type passed in the
 * launching intent. onCreate reads the type, sets the title and picks one of two builders. Both
 * configure a ListBuilder with refresh and load-more, then wire three callbacks around one local
 * data list. The request callback fills the list page by page. bindView caches each row's child
 * views in a string-keyed HashMap, and bindData fills them from the item at the row's index. Row
 * clicks read the same list to open a player or a video detail screen, and small helpers coerce
 * the loosely typed JSON values.
 */
package com.altavik.home

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.entity.Response4List
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.forum.VideoDetailActivity
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Registers this screen under an ARouter path so other modules can open it by route string instead
 * of by class.
 */
@Route(path = "/app/itemMore")
class ItemMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_more)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        // A zero from getIntExtra triggers a second lookup in the extras bundle, and the !!
        // requires that bundle to exist at that point.
        var type = getIntent().getIntExtra("type", 0)
        if (type == 0) {
            type = getIntent().getExtras()!!.getInt("type")
        }
        // The type is expected to be 1, 2 or 3, selecting titles index 0, 1 or 2 through type - 1.
        val titles = arrayOf<String?>("最新曲目", "热门曲目", "热门视频")
        (findViewById<View>(R.id.title) as TextView).setText(titles[type - 1])

        // Only video lists on a tablet get the three-column grid; song lists, and video lists on
        // phones, use the single layout path in build.
        if (AppUtils.isPad(this) && type == 3) {
            buildPadVideo(type)
        } else {
            build(type)
        }
    }

    /**
     * Builds the tablet video grid, with its own row layout and a page size of 21 instead of 20.
     */
    private fun buildPadVideo(type: Int) {
        val nothing: View = findViewById<View>(R.id.nothing)
        val showNothing =
            { nothing.setVisibility(View.VISIBLE) }
        val hideNothing =
            { nothing.setVisibility(View.GONE) }
        // Shared by the span lookup, both binders, the click handler and the request callback; the
        // "index" value in each row map is a position in this list.
        val data: MutableList<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
        // An anonymous ListBuilder subclass, used only to supply a GridLayoutManager in place of
        // the builder's default layout manager.
        object : ListBuilder() {
            override fun getLayoutManager(context: Context?): RecyclerView.LayoutManager {
                val layoutManager = GridLayoutManager(context, 3)
                layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    // The row after the last item spans the whole grid width.
                    override fun getSpanSize(position: Int): Int {
                        // With 21 loaded items, positions 0 to 20 take one column each, filling 7
                        // rows, and position 21 takes all 3 columns.
                        if (position == data.size) {
                            return 3
                        }
                        return 1
                    }
                })
                return layoutManager
            }
        }
            .refreshAndMore()
            .drawOn(findViewById<FrameLayout?>(R.id.box))
            .onLayout(R.layout.item_more_video_item)
            .bindView(object : ListBuilder.ViewBind {
                // Stores each child view in viewList under a string key, and bindData later reads
                // the views back by those keys.
                override fun bind(viewList: java.util.HashMap<String?, Any?>) {
                    val root = viewList.get("root") as View
                    viewList.put("img", root.findViewById<View>(R.id.img))
                    viewList.put("name", root.findViewById<View>(R.id.name))
                    viewList.put("numOfPlay", root.findViewById<View>(R.id.numOfPlay))
                    viewList.put("numOfComment", root.findViewById<View>(R.id.numOfComment))
                    viewList.put("numOfLike", root.findViewById<View>(R.id.numOfLike))

                    root.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The index is read when the tap happens, so the click opens whichever
                            // item the row map points at by then.
                            val index = viewList.get("index") as Int
                            val map = toMap(data.get(index))

                            VideoDetailActivity.start(
                                this@ItemMoreActivity,
                                asInt(asString(map.get("tiezi_id")))
                            )
                        }
                    })
                }
            }).bindData(object : ListBuilder.ViewBind {
                override fun bind(viewList: java.util.HashMap<String?, Any?>) {
                    val index = viewList.get("index") as Int

                    val map = toMap(data.get(index))
                    var url: String? = ""
                    // Any l_photo containing "http" is used unchanged; anything else is appended
                    // to the media host prefix, so "a.jpg" becomes that prefix plus "a.jpg", and a
                    // missing value leaves just the prefix.
                    if (asString(map.get("l_photo")).contains("http")
                    ) {
                        url = asString(map.get("l_photo"))
                    } else {
                        url = ("http://media.example/" + asString(map.get("l_photo")))
                    }
                    Glide.with(this@ItemMoreActivity).load(url)
                        .into(viewList.get("img") as ImageView)
                    (viewList.get("name") as TextView).setText(asString(map.get("l_title")))

                    (viewList.get("numOfPlay") as TextView).setText(asString(map.get("l_history_num")))
                    (viewList.get("numOfComment") as TextView).setText(asString(map.get("comment")))
                    (viewList.get("numOfLike") as TextView).setText(asString(map.get("zan_num")))
                }
            }).request(object : ListBuilder.DataRequest {
                // Each page asks for 21 items, which is a multiple of the 3 grid columns, so every
                // full page fills exactly 7 rows.
                override fun send(page: Int, next: ListBuilder.RequestNext) {
                    HttpUtil.getInstance().newInstence()
                        .get_more_data("index", "get_more_data", type, page, 21)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<Response4List<Any>> {
                            public override fun onSubscribe(d: Disposable) {
                            }

                            public override fun onNext(value: Response4List<Any>) {
                                val list = value.data
                                // The empty-state view appears only for an empty first page; any
                                // non-empty page, and any later page even when empty, hides it.
                                if (list.size == 0 && page == 1) {
                                    showNothing.invoke()
                                } else {
                                    hideNothing.invoke()
                                }
                                // Page 1 is treated as a refresh, so old rows are dropped before
                                // appending; later pages only append.
                                if (page == 1) {
                                    data.clear()
                                }
                                data.addAll(list as Collection<Map<String, Any?>>)
                                // Reports this page's item count back to the list builder through
                                // next.
                                next.next(list.size)
                            }

                            // Errors are dropped: data and the empty view stay as they were, and
                            // next is not called for this page.
                            public override fun onError(e: Throwable) {
                            }

                            public override fun onComplete() {
                            }
                        })
                }
            }).build()
    }

    /**
     * Builds the phone list, and the tablet list for song types. Types 1 and 2 share the song row
     * layout and type 3 uses the video row layout.
     */
    private fun build(type: Int) {
        var id = 1
        when (type) {
            1, 2 -> id = R.layout.item_home_new_music
            3 -> id = R.layout.item_more_video
        }
        val nothing: View = findViewById<View>(R.id.nothing)
        val showNothing: () -> Unit = { nothing.setVisibility(View.VISIBLE) }
        val hideNothing: () -> Unit = { nothing.setVisibility(View.GONE) }
        val data: MutableList<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
        ListBuilder().refreshAndMore().drawOn(findViewById<FrameLayout?>(R.id.box))
            .onLayout(id).bindView(object : ListBuilder.ViewBind {

                // Which keys get stored depends on the type, and bindData must read only the keys
                // stored for the same type.
                override fun bind(viewMap: HashMap<String?, Any?>) {
                    val root = viewMap.get("root") as View
                    if (type == 1 || type == 2) {
                        viewMap.put("name", root.findViewById<View>(R.id.name))
                        viewMap.put("vip", root.findViewById(R.id.vip))
                        viewMap.put("more", root.findViewById(R.id.more))
                        viewMap.put("line", root.findViewById(R.id.line))
                        viewMap.put("ac", root.findViewById(R.id.ac))

                        root.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val index = viewMap.get("index") as Int
                                val map = toMap(data.get(index))

                                // The item's zip field goes out under the "url" key and its url
                                // field under "music_url", so the player's keys differ from the
                                // JSON field names.
                                ARouter.getInstance().build("/app/PlayPianoActivity1")
                                    .withString("lid", asString(map.get("lid")))
                                    .withString("url", asString(map.get("zip")))
                                    .withString("music_url", asString(map.get("url"))).navigation()
                            }
                        })
                    }

                    if (type == 3) {
                        viewMap.put("img", root.findViewById(R.id.img))
                        viewMap.put("name", root.findViewById(R.id.name))
                        viewMap.put("numOfPlay", root.findViewById(R.id.numOfPlay))
                        viewMap.put("numOfComment", root.findViewById(R.id.numOfComment))
                        viewMap.put("numOfLike", root.findViewById(R.id.numOfLike))
                        viewMap.put("line", root.findViewById(R.id.line))

                        root.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val index = viewMap.get("index") as Int
                                val map = toMap(data.get(index))

                                VideoDetailActivity.start(
                                    this@ItemMoreActivity,
                                    asInt(asString(map.get("tiezi_id")))
                                )
                            }
                        })
                    }
                }
            }).bindData(object : ListBuilder.ViewBind {
                override fun bind(viewMap: HashMap<String?, Any?>) {
                    val index = viewMap.get("index") as Int

                    val map = toMap(data.get(index))
                    if (type == 1 || type == 2) {
                        (viewMap.get("name") as TextView).setText(asString(map.get("name")))
                        var v = viewMap.get("vip") as View
                        // The VIP badge shows only when integral parses to a positive Int: "5"
                        // shows it, while "0", a non-String value or unparsable text (-1 from
                        // asInt) hide it.
                        v.setVisibility(if (asInt(asString(map.get("integral"))) > 0) View.VISIBLE else View.GONE)

                        // Only a Boolean true counts; the string "true" or the number 1 compare
                        // unequal to true and hide the accompaniment marker.
                        val ac: Boolean = map.get("accompaniment_exist") == true
                        (viewMap.get("ac") as View).setVisibility(if (ac) View.VISIBLE else View.GONE)

                        (viewMap.get("more") as TextView).setText(
                            asStringOr(
                                map.get("author"),
                                "未知"
                            )
                        )

                        // The divider is hidden only under the last loaded row: with 20 items,
                        // index 19 hides it and indexes 0 to 18 show it.
                        val isLast = data.size == index + 1
                        v = viewMap.get("line") as View
                        v.setVisibility(if (isLast) View.GONE else View.VISIBLE)
                    }

                    if (type == 3) {
                        // Uses the same host-prefix rule as the tablet grid, but passes the raw
                        // l_photo value when it already contains "http" instead of the asString
                        // copy.
                        var url: Any? = ""
                        if (asString(map.get("l_photo")).contains("http")
                        ) {
                            url = map.get("l_photo")
                        } else {
                            url = "http://media.example/" + map.get("l_photo")
                        }
                        Glide.with(this@ItemMoreActivity).load(url)
                            .into(viewMap.get("img") as ImageView)
                        (viewMap.get("name") as TextView).setText(asString(map.get("l_title")))

                        (viewMap.get("numOfPlay") as TextView).setText(asString(map.get("l_history_num")))
                        (viewMap.get("numOfComment") as TextView).setText(asString(map.get("comment")))
                        (viewMap.get("numOfLike") as TextView).setText(asString(map.get("zan_num")))

                        val isLast = data.size == index + 1
                        (viewMap.get("line") as View).setVisibility(if (isLast) View.GONE else View.VISIBLE)
                    }
                }
            }).request(object : ListBuilder.DataRequest {


                // Asks for 20 items per page; the page-1 clearing, empty-view toggling and count
                // reporting match the tablet request.
                override fun send(page: Int, next: ListBuilder.RequestNext) {
                    HttpUtil.getInstance().newInstence()
                        .get_more_data("index", "get_more_data", type, page, 20)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Response4List<*>> {
                            public override fun onSubscribe(d: Disposable) {
                            }

                            public override fun onNext(value: Response4List<*>) {
                                val list = value.data
                                if (list.size == 0 && page == 1) {
                                    showNothing.invoke()
                                } else {
                                    hideNothing.invoke()
                                }
                                if (page == 1) {
                                    data.clear()
                                }
                                data.addAll(list as Collection<Map<String, Any?>>)
                                next.next(list.size)
                            }

                            public override fun onError(e: Throwable) {
                            }

                            public override fun onComplete() {
                            }
                        })
                }
            }).build()
    }

    /**
     * Any Map is cast without checking its key types. Anything else gives an empty map, so every
     * later get returns null and the field reads as "" or its default.
     */
    private fun toMap(obj: Any?): Map<String?, Any?> {
        if (obj is Map<*, *>) {
            return obj as Map<String?, Any?>
        }
        return HashMap<String?, Any?>()
    }

    private fun toList(obj: Any?): List<*> {
        if (obj is List<*>) {
            return obj
        }
        return ArrayList<Any?>()
    }

    /**
     * Only a real String passes through, so a number or boolean from JSON, such as a numeric
     * l_history_num, is shown as an empty string.
     */
    private fun asString(obj: Any?): String {
        if (obj is String) {
            return obj
        }
        return ""
    }

    /**
     * Like asString, but the caller supplies the fallback; the author field falls back to the
     * fixed text passed in bindData.
     */
    private fun asStringOr(obj: Any?, defaultValue: String): String {
        if (obj is String) {
            return obj
        }
        return defaultValue
    }

    private fun asDouble(obj: Any?): Double {
        if (obj is Double) {
            return obj.toDouble()
        }
        return 0.0
    }

    /**
     * Returns -1 for null, text that is not a whole number, or a value outside the Int range: "12"
     * gives 12, while "1.5" and null both give -1.
     */
    private fun asInt(obj: String?): Int {
        try {
            return obj!!.toInt()
        } catch (e: Exception) {
            return -1
        }
    }
}
