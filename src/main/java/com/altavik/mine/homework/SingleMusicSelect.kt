/*
 * Implements a single-choice music picker that shows a paged list of songs for a category, keeps
 * at most one chosen item and returns it to the caller. The selection lives in musicSelect and
 * starts from the first item passed in the launching intent. Row views get their click handlers
 * once in bindView, and bindData fills them for each position. cancelSelect holds a closure that
 * unchecks the box of the previous choice. receiveData has no effect until getMusicData has run,
 * because only getMusicData installs the handler that replaces the selection and refreshes the
 * list.
 */
package com.altavik.mine.homework

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.Response4List
import com.youth.xframe.widget.XToast
import com.altavik.R
import com.altavik.mine.homework.model.CThirdSet
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SingleMusicSelect(activity: SelectMusicActivity) : SelectMusic(activity) {
    /**
     * A missing "data" extra yields an empty list, but an extra of any other type makes this cast
     * throw while the class is being constructed.
     */
    private val data = (activity.intent.getSerializableExtra("data") ?: ArrayList<CThirdSet>())
        as ArrayList<CThirdSet>
    /**
     * An empty CThirdSet means nothing is chosen, and the complete button detects this through a
     * null or empty lid.
     */
    internal var musicSelect = CThirdSet()
    /**
     * This stays a no-op until getMusicData replaces it, so a result received earlier is dropped.
     */
    private var toReceiveData:(CThirdSet)->Unit = {}
    // Unchecks the checkbox of the currently selected row, if that row is still bound to it
    internal var cancelSelect:()->Unit = {}
    override fun initial() {
        // Only the first preselected item is used, because this picker holds a single choice.
        if (data.size > 0)
        {
            musicSelect = data[0]
        }
        // The current choice is sent to the search screen under request code 101, so that screen
        // can show it.
        activity.findViewById<View>(R.id.search).setOnClickListener {
            ARouter.getInstance().build("/my/searchMusic")
                .withBoolean("single",true)
                .withSerializable("data",musicSelect)
                .navigation(activity,101)
        }
    }

    fun receiveData(data: CThirdSet)
    {
        toReceiveData(data)
    }

    /**
     * Each call clears the music box and builds a new list for cateID, which drops the loaded rows
     * and rebinds the complete button.
     */
    override fun getMusicData(cateID: String) {
        activity.findViewById<View>(R.id.complete).setOnClickListener {
            if (musicSelect.lid == null || musicSelect.lid == "")
            {
                XToast.info("未选择曲目")
            }else
            {
                val list = arrayListOf<CThirdSet>()
                list.add(musicSelect)
                // The result is always a one-element list under result code 102.
                activity.setResult(102,Intent().putExtra("result",list))
                activity.finish()
            }
        }
        val layout = activity.findViewById<FrameLayout>(R.id.musicBox)
        layout.removeAllViews()
        // Pages are appended in arrival order, so a row's "index" is also its position in this
        // list.
        val loadedData = arrayListOf<CThirdSet>()
        val controller = ListBuilder().loadMore()
            .drawOn(layout)
            .onLayout(R.layout.music_select_item)
            .bindView(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any?>) {
                    val root = map["root"] as View
                    map["indexView"] = root.findViewById<View>(R.id.age)
                    map["title"] = root.findViewById<View>(R.id.title)
                    map["vip"] = root.findViewById<View>(R.id.vip)
                    map["desc"] = root.findViewById<View>(R.id.desc)
                    val box = root.findViewById<CheckBox>(R.id.cbSelect)
                    map["cbSelect"] = box
                    // Clicking the row of the current choice unchecks it and clears the selection.
                    // Clicking any other row first unchecks the old box through cancelSelect, then
                    // selects this row.
                    root.setOnClickListener {
                        val index = (map["index"] ?: 0) as Int
                        val music = loadedData[index]
                        if (musicSelect.lid == music.lid)
                        {
                            box.isChecked = false
                            musicSelect = CThirdSet()
                            cancelSelect = {}
                        }else
                        {
                            cancelSelect()
                            box.isChecked = true
                            musicSelect = music
                            // Row views can be reused for other positions, so the box is unchecked
                            // only while its tag still equals this row's index.
                            cancelSelect = {
                                if (box.tag == index)
                                {
                                    box.isChecked = false
                                }

                            }
                        }
                    }
                }
            }).bindData(object : ListBuilder.ViewBind {
                override fun bind(map: HashMap<String, Any?>) {
                    val index = (map["index"] ?: 0) as Int
                    val music = loadedData[index]
                    (map["indexView"] as TextView).text = "${index + 1}"
                    (map["title"] as TextView).text = music.name
                    (map["vip"] as View).visibility = if (music.must_login == "1") View.VISIBLE else View.GONE
                    // For example, accompany "1", sing_left "1" and sing_right "0" give
                    // "有伴奏/左手唱谱".
                    var description = if (music.accompany == "1") "有伴奏" else "无伴奏"
                    description += if (music.sing_left == "1") "/左手唱谱" else ""
                    description += if (music.sing_right == "1") "/右手唱谱" else ""
                    description += if (music.sing_left == "1" || music.sing_right == "1") "" else ""
                    (map["desc"] as TextView).text = description
                    val box = map["cbSelect"] as CheckBox
                    // The tag lets the cancelSelect closures check which row this box is showing
                    // now.
                    box.tag = index
                    // When a row is rebound, matching on lid points cancelSelect at the box that
                    // currently shows the chosen song.
                    if (musicSelect.lid == music.lid)
                    {
                        box.isChecked = true
                        cancelSelect = {
                            if (box.tag == index)
                            {
                                box.isChecked = false
                            }
                        }
                    }else
                    {
                        box.isChecked = false
                    }
                }
            })
            .request(object : ListBuilder.DataRequest {
                override fun send(page: Int, next: ListBuilder.RequestNext) {
                    // Each request asks for one page of up to 20 songs in cateID.
                    HttpUtil.getInstance().newInstence().get_songs_qumus1(
                        "Home",
                        "Songs",
                        "get_songs_qumus",
                        cateID,
                        page,
                        20.toString()
                    )
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Response4List<CThirdSet>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(value: Response4List<CThirdSet>) {
                                if (value.data.size > 0)
                                {
                                    loadedData.addAll(value.data)
                                }
                                // The number of items received is passed to the controller, and an
                                // error reports 0 below.
                                next.next(value.data.size)
                                showContent()
                            }

                            override fun onError(e: Throwable) {
                                XToast.info("加载失败")
                                next.next(0)
                                showContent()
                            }

                            override fun onComplete() {

                            }

                        })
                }

            }).build()
        // A choice returned from search replaces the selection, and the refresh redraws the
        // checkbox states from it.
        this.toReceiveData = {
            musicSelect = it
            controller.refresh()
        }
    }

}
