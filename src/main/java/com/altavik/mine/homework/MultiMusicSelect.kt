/*
 * Runs a multi-select song picker inside SelectMusicActivity. initial() seeds the working
 * selection, musicSelect, from the "data" intent extra and builds a panel of chosen songs with
 * delete buttons. getMusicData loads a paged category list where tapping a row toggles that song
 * in musicSelect. cancelSelect maps a song lid to a callback that unchecks the category row's
 * checkbox, so deleting in the panel also clears the tick. The finished selection is returned with
 * result code 102, and receiveData only has an effect after getMusicData has installed
 * toReceiveData.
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

class MultiMusicSelect(activity: SelectMusicActivity) : SelectMusic(activity) {
    /**
     * Falls back to an empty list when the extra is absent; the cast to ArrayList<CThirdSet>
     * happens in initial(), so an extra of another type fails there.
     */
    private val originData = activity.intent.getSerializableExtra("data") ?: ArrayList<CThirdSet>()
    private var musicSelect: ArrayList<CThirdSet> = ArrayList()
    /**
     * Keyed by lid, so a later selection or rebind of the same song overwrites its earlier
     * callback.
     */
    private var cancelSelect = HashMap<String, (() -> Unit)>()
    /**
     * A no-op until getMusicData assigns it, so calls to receiveData before that are ignored.
     */
    private var toReceiveData: ((ArrayList<CThirdSet>) -> Unit) = {}
    fun receiveData(data: ArrayList<CThirdSet>) {
        toReceiveData.invoke(data)
    }

    override fun initial() {
        // After this, musicSelect and originData are the same list object.
        musicSelect = originData as ArrayList<CThirdSet>
        val seeSelectBtn = activity.findViewById<TextView>(R.id.seeSelected)
        val layout = activity.findViewById<FrameLayout>(R.id.musicSelectBox)
        val seeSelectPage = activity.findViewById<View>(R.id.musicSelectPage)
        // Shared by the close, ok and toggle listeners, so the toggle's next click always matches
        // whether the panel is visible.
        var isMusicPageShow = false
        (activity.findViewById<View>(R.id.close) ?: View(activity)).setOnClickListener {
            isMusicPageShow = false
            seeSelectBtn.text = "查看已选择曲目"
            seeSelectPage.visibility = View.GONE
        }
        (activity.findViewById<View>(R.id.ok) ?: View(activity)).setOnClickListener {
            isMusicPageShow = false
            seeSelectBtn.text = "查看已选择曲目"
            seeSelectPage.visibility = View.GONE
        }
        // Declared before the controller exists so the delete handler can refresh it; assigned its
        // real body once build() returns.
        var updateSelectList: () -> Unit = {}
        val controller = ListBuilder().simple().drawOn(layout)
            .onLayout(R.layout.music_select_item3)
            .onSize({
                return@onSize musicSelect.size
            })
            .bindView({ view ->
                view["text"] = (view["root"] as View).findViewById(R.id.text)
                view["delete"] = (view["root"] as View).findViewById<View>(com.piano.lib.R.id.delete).apply {
                    setOnClickListener {
                        // Falls back to row 0 when no index has been stored on the view.
                        val position: Int = view["index"] as Int? ?: 0
                        val music = musicSelect[position]
                        // Removes the song before running its cancel callback, which unchecks the
                        // category checkbox only if that box still shows the same row.
                        removeItem(music.lid)
                        cancelSelect[music.lid].apply {
                            this?.invoke()
                        }
                        // Refreshes the panel so the deleted row disappears.
                        updateSelectList.invoke()
                    }
                }
            })
            .bindData({ view ->
                val position: Int = view["index"] as Int? ?: 0
                val music = musicSelect[position]
                (view["text"] as TextView).text = music.name
            })
            .build()
        updateSelectList = {
            controller.refresh()
        }
        seeSelectBtn.visibility = View.VISIBLE
        seeSelectBtn.setOnClickListener {
            isMusicPageShow = !isMusicPageShow
            if (isMusicPageShow) {
                seeSelectBtn.text = "关闭"
                controller.refresh()
                seeSelectPage.visibility = View.VISIBLE
            } else {
                seeSelectBtn.text = "查看已选择曲目"
                seeSelectPage.visibility = View.GONE
            }
        }
        activity.findViewById<View>(R.id.buttonAdd).setOnClickListener {
            // Opens the search screen in multi mode with the current selection, using request code
            // 101.
            ARouter.getInstance().build("/my/searchMusic").withBoolean("single", false).withSerializable("data", musicSelect).navigation(activity, 101)
        }
    }

    /**
     * Linear scan by lid; a null id matches an item whose lid is also null.
     */
    private fun checkIsIncluded(id: String?): Boolean {
        musicSelect.forEach {
            if (it.lid == id) return true
        }
        return false
    }

    /**
     * Returns right after the first removal, so iteration never continues over the modified list
     * and only one duplicate is removed.
     */
    private fun removeItem(id: String?) {
        musicSelect.forEach {
            if (it.lid == id) {
                musicSelect.remove(it)
                return
            }
        }
    }

    override fun getMusicData(cateID: String) {
        // Finishing with an empty selection only shows a toast and leaves the activity open.
        activity.findViewById<View>(R.id.complete).setOnClickListener {
            if (musicSelect.size != 0) {
                activity.setResult(102, Intent().putExtra("result", musicSelect))
                activity.finish()
            } else {
                XToast.info("未选择曲目")
            }
        }
        val layout = activity.findViewById<FrameLayout>(R.id.musicBox)
        // Clears any list built for a previous category before drawing the new one.
        layout.removeAllViews()
        // Accumulates every loaded page, so row positions index straight into it.
        val data = arrayListOf<CThirdSet>()
        val controller = ListBuilder().loadMore().drawOn(layout)
            .onLayout(R.layout.music_select_item)
            .bindView({ view ->
                val root = view["root"] as View
                view["indexView"] = root.findViewById(R.id.id)
                view["title"] = root.findViewById(R.id.title)
                view["vip"] = root.findViewById(R.id.vip)
                view["desc"] = root.findViewById(R.id.desc)
                val cbSelect = root.findViewById<CheckBox>(R.id.cbSelect)
                view["cbSelect"] = cbSelect
                root.setOnClickListener {
                    val position: Int = view["index"] as Int? ?: 0
                    val music = data[position]
                    if (!checkIsIncluded(music.lid)) {
                        cbSelect.isChecked = true
                        musicSelect.add(music)
                        // Captures this row's checkbox; the tag check skips unchecking once the
                        // recycled box shows a different position.
                        cancelSelect[music.lid] = {
                            if (cbSelect?.tag == position) {
                                cbSelect.isChecked = false
                            }
                        }
                    } else {
                        removeItem(music.lid)
                        cbSelect.isChecked = false
                    }
                }
            })
            .bindData({ view ->
                val position: Int = view["index"] as Int
                // Here the index is cast without a fallback, unlike in the click handlers.
                val music = data[position]
                (view["indexView"] as TextView).text = (position + 1).toString()
                (view["title"] as TextView).text = music.name
                (view["vip"] as View).visibility = if (music.must_login == "1") View.VISIBLE else View.GONE
                run {//tags
                    // For example, accompany "1", sing_left "1" and sing_right "0" give
                    // "有伴奏/左手唱谱".
                    var des = if (music.accompany == "1") {
                        "有伴奏"
                    } else {
                        "无伴奏"
                    }
                    des += if (music.sing_left == "1") {
                        "/左手唱谱"
                    } else {
                        ""
                    }
                    des += if (music.sing_right == "1") {
                        "/右手唱谱"
                    } else {
                        ""
                    }
                    (view["desc"] as TextView).text = des
                }
                (view["cbSelect"] as CheckBox).apply {
                    // Records which position this recycled checkbox currently shows; every cancel
                    // callback compares against it.
                    tag = position
                    isChecked = checkIsIncluded(music.lid)
                    if (checkIsIncluded(music.lid)) {
                        // Rebinding points the song's callback at whichever checkbox now displays
                        // it.
                        cancelSelect[music.lid] = {
                            if (this.tag == position) {
                                this.isChecked = false
                            }
                        }
                    }
                }
            })
            .request({ index, nextPage ->
                HttpUtil.getInstance().newInstence().get_songs_qumus1("Home", "Songs", "get_songs_qumus", cateID, index, 20.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Response4List<CThirdSet>> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Response4List<CThirdSet>) {
                            if ((t.data?.size ?: 0) > 0) {
                                data.addAll(t.data)
                            }
                            // Reports how many items this page returned, 0 for a null list.
                            nextPage.next(t.data?.size ?: 0)
                            showContent.invoke()
                        }

                        override fun onError(e: Throwable) {
                            XToast.info("加载失败")
                            // A failed page reports 0 items and still shows the content, like an
                            // empty page.
                            nextPage.next(0)
                            showContent.invoke()
                        }

                        override fun onComplete() {

                        }

                    })
            })
            .build()
        // Swaps in a new selection list and refreshes the category rows so their checkboxes match
        // it; the panel refreshes when it is next opened.
        toReceiveData = {
            musicSelect = it
            controller.refresh()
        }
    }
}
