/*
 * Runs the multi-select mode of the music picker, keeping the chosen CThirdSet songs in
 * musicSelect. initial builds a removable "selected" list and the buttons that show it, and
 * getMusicData loads one category's songs, page by page, into a checkbox list. Picking a row in
 * the category list adds it to musicSelect and stores a callback in cancelSelect under the song's
 * lid. Deleting that song from the selected list then calls the callback to uncheck its row.
 * receiveData does nothing until getMusicData has set toReceiveData.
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

class NormalPlayMusicSelect(activity: SelectMusicActivity):SelectMusic(activity){

    /**
     * Falls back to an empty list when the intent carries no "data" extra.
     */
    private val originData = activity.intent.getSerializableExtra("data")?:ArrayList<CThirdSet>()
    var musicSelect = ArrayList<CThirdSet>()
    /**
     * Maps a song lid to a callback that unchecks that song's checkbox in the category list.
     * Entries are overwritten on re-selection but never removed here.
     */
    var cancelSelect = HashMap<String,()->Unit>()
    /**
     * No-op until getMusicData replaces it with a handler bound to its own list controller.
     */
    private var toReceiveData: (ArrayList<CThirdSet>)->Unit = {}

    fun receiveData(data:ArrayList<CThirdSet>){
        toReceiveData.invoke(data)
    }

    override fun initial(){

        // Starts the selection from the list passed in, so earlier choices show as checked.
        musicSelect = originData as ArrayList<CThirdSet>

        val seeSelectBtn = activity.findViewById<TextView>(R.id.seeSelected)
        val layout = activity.findViewById<FrameLayout>(R.id.musicSelectBox)
        val seeSelectPage = activity.findViewById<View>(R.id.musicSelectPage)

        // Shared by the close, ok and toggle handlers. close and ok reset it so that the next
        // toggle opens the page again.
        var isMusicPageShow = false
        activity.findViewById<View>(R.id.close)?.setOnClickListener {
            isMusicPageShow = false
            seeSelectBtn.text = "查看已选择曲目"
            seeSelectPage.visibility = View.GONE
        }

        activity.findViewById<View>(R.id.ok)?.setOnClickListener {
            isMusicPageShow = false
            seeSelectBtn.text = "查看已选择曲目"
            seeSelectPage.visibility = View.GONE
        }

        // Replaced with the real refresh once the controller is built
        var updateSelectList: () -> Unit = {}

        // Row count is read from musicSelect on every refresh, so any change to musicSelect needs
        // a refresh to show.
        val controller = ListBuilder().simple().drawOn(layout).onLayout(R.layout.music_select_item3)
                .onSize(object:ListBuilder.Size{
                    override fun value() = musicSelect.size
                })
                .bindView(object:ListBuilder.ViewBind{
                    override fun bind(map: HashMap<String, Any>) {
                        val view = map["root"] as View
                        map["text"] = view.findViewById<View>(R.id.text)
                        val deleteBtn = view.findViewById<View>(R.id.delete)
                        map["delete"] = deleteBtn
                        deleteBtn.setOnClickListener {
                            // A missing index falls back to row 0.
                            val index = (map["index"] as Int?)?:0
                            val music = musicSelect[index]
                            // Order matters: the lid is read before removal, the category checkbox
                            // is unchecked through its callback, and then the selected list
                            // redraws without the song.
                            removeItem(music.lid)
                            cancelSelect[music.lid]?.invoke()
                            updateSelectList.invoke()
                        }
                    }
                })
                .bindData(object:ListBuilder.ViewBind{
                    override fun bind(map: HashMap<String, Any>) {
                        val index = (map["index"] as Int?)?:0
                        val music  = musicSelect[index]
                        (map["text"] as TextView).text = music.name
                    }
                })
                .build()

                // Assigned after build because it needs the controller. The delete listener reads
                // this variable at click time, so it gets this refresh.
                updateSelectList = {
                    controller.refresh()
                }

                seeSelectBtn.visibility = View.VISIBLE
                seeSelectBtn.setOnClickListener {
                    // Each press flips the state. Opening refreshes first, so the page shows songs
                    // chosen since it was last open.
                    isMusicPageShow = !isMusicPageShow
                    if (isMusicPageShow){
                        seeSelectBtn.text = "关闭"
                        controller.refresh()
                        seeSelectPage.visibility = View.VISIBLE
                    }else{
                        seeSelectBtn.text = "查看已选择曲目"
                        seeSelectPage.visibility = View.GONE
                    }
                }

        // Opens the search screen in multi-select mode with the current selection, using request
        // code 101.
        activity.findViewById<View>(R.id.addMusic).setOnClickListener {
            ARouter.getInstance().build("/my/searchMusic")
                    .withBoolean("single",false)
                    .withSerializable("data",musicSelect)
                    .navigation(activity, 101)
        }
    }

    /**
     * Linear scan comparing lid values, returning at the first match.
     */
    internal fun checkIsIncluded(lid:String): Boolean {
        for (i in musicSelect){
            if (i.lid == lid){
                return true
            }
        }
        return false
    }

    /**
     * Removes only the first match. The break stops iteration right after the removal, because
     * continuing the for-each over the modified ArrayList would throw
     * ConcurrentModificationException.
     */
    internal fun removeItem(lid: String){
        for (i in musicSelect) {
            if (i.lid == lid) {
                musicSelect.remove(i)
                break
            }
        }
    }

    override fun getMusicData(cateID: String) {

        // With an empty selection it only shows a toast. Otherwise it returns musicSelect under
        // "result" with result code 102 and closes the activity.
        activity.findViewById<View>(R.id.complete).setOnClickListener {
            if (musicSelect.isEmpty()) {
                XToast.info("未选择曲目")
            }else {
                activity.setResult(102,Intent().putExtra("result",musicSelect))
                activity.finish()
            }
        }

        val layout = activity.findViewById<FrameLayout>(R.id.musicBox)
        // Clears the previous category's list before a new one is drawn into the same box.
        layout.removeAllViews()

        // Collects every loaded page for this category. The row indexes the builder supplies point
        // into this list.
        val data = ArrayList<CThirdSet>()
        val controller = ListBuilder().loadMore().drawOn(layout).onLayout(R.layout.music_select_item)
                .bindView(object:ListBuilder.ViewBind{
                    override fun bind(map: HashMap<String, Any>) {
                        val view = map["root"] as View
                        map["indexView"] = view.findViewById(R.id.index)
                        map["title"] = view.findViewById(R.id.title)
                        map["vip"] = view.findViewById(R.id.vip)
                        map["desc"] = view.findViewById(R.id.desc)
                        val cbSelect = view.findViewById<CheckBox>(R.id.cbSelect)
                        map["cbSelect"] = cbSelect
                        view.setOnClickListener {
                            val index = (map["index"] as Int?)?:0
                            val music = data[index]
                            // Toggles by lid, so the same song is matched even if it came from
                            // another category or from the intent.
                            if (!checkIsIncluded(music.lid)) {
                                cbSelect.isChecked = true
                                musicSelect.add(music)
                                // Checks the tag because a row view can be rebound to another
                                // index. For example, if the song at index 3 was picked and its
                                // view now shows index 10, the tag is 10 and the callback leaves
                                // that checkbox alone.
                                cancelSelect[music.lid] = {
                                    if (cbSelect.tag == index) {
                                        cbSelect.isChecked = false
                                    }
                                }
                            }else {
                                removeItem(music.lid)
                                cbSelect.isChecked = false
                            }
                        }
                    }
                })
                .bindData(object:ListBuilder.ViewBind{
                    override fun bind(map: HashMap<String, Any>) {
                        // Unlike the click handler, this cast has no default, so the builder must
                        // set "index" before binding data.
                        val index = map["index"] as Int
                        val music  = data[index]
                        (map["indexView"] as TextView).text = (index+1).toString()
                        (map["title"] as TextView).text = music.name
                        (map["vip"] as View).visibility = if (music.must_login=="1") View.VISIBLE else View.GONE
                        // The accompaniment flag comes first, then hand flags joined with "/". For
                        // example, accompany "1", sing_left "1" and sing_right "0" give
                        // "有伴奏/左手唱谱".
                        var desc = ""
                        if (music.accompany =="1"){
                            desc += "有伴奏"
                        }else{
                            desc += "无伴奏"
                        }
                        if (music.sing_left=="1"){
                            desc += "/左手唱谱"
                        }
                        if (music.sing_right=="1"){
                            desc += "/右手唱谱"
                        }
                        if (music.sing_left!="1" && music.sing_right!="1"){
                            desc += ""
                        }
                        (map["desc"] as TextView).text = desc
                        val cbSelect = (map["cbSelect"] as CheckBox)
                        // Records which index this checkbox now shows, for the tag checks in the
                        // cancel callbacks.
                        cbSelect.tag = index
                        cbSelect.isChecked = checkIsIncluded(music.lid)
                        // Re-registers the callback for the view now showing this song, so a
                        // cancel reaches the live checkbox.
                        if (checkIsIncluded(music.lid)){
                            cancelSelect[music.lid] = {
                                if (cbSelect.tag == index) {
                                    cbSelect.isChecked = false
                                }
                            }
                        }
                    }
                })
                .request(object: ListBuilder.DataRequest {
                    override fun send(page: Int, next: ListBuilder.RequestNext) {
                        // Requests the given page of the category at 20 songs per page.
                        HttpUtil.getInstance().newInstence()
                                .get_songs_qumus1("Home","Songs","get_songs_qumus",cateID,page,20.toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object :Observer<Response4List<CThirdSet>> {
                                    override fun onComplete() {

                                    }

                                    override fun onSubscribe(d: Disposable) {

                                    }

                                    override fun onNext(t: Response4List<CThirdSet>) {
                                        // A null data list counts as zero songs, and only
                                        // non-empty pages are appended.
                                        val gotSize = t.data?.size?:0
                                        if(gotSize >0) {
                                            data.addAll(t.data)
                                        }
                                        next.next(t.data?.size?:0)
                                        showContent.invoke()
                                    }

                                    override fun onError(e: Throwable) {
                                        // A failed request is reported as zero songs, and the
                                        // content is still shown.
                                        next.next(0)
                                        showContent.invoke()
                                    }
                                })
                    }
                })
                .build()

        // Swaps in the given list as the selection and redraws the category checkboxes. The
        // selected list itself only redraws on delete or when its page is opened.
        toReceiveData = {
            musicSelect = it
            controller.refresh()
        }
    }


}
