/*
 * Shows paged song search results for a keyword inside a FrameLayout and lets the user pick one
 * song (searchSingle) or several (searchMulti), then hands the pick back through the activity
 * result. Each mode configures a ListBuilder in three parts. bindView caches a row's subviews in
 * its map and installs the click toggle; bindData fills the row from the accumulated result list;
 * request loads 20 results per page with index_sousou and appends them as CThirdSet objects.
 * Selection starts from the intent's "data" extra and is matched by lid. Each checkbox is tagged
 * with its position, so a stored uncheck closure only touches a box that still shows that
 * position.
 */
package com.altavik.mine.homework

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.entity.Response4List
import com.altavik.R
import com.altavik.mine.homework.model.CThirdSet
import com.altavik.net.HttpUtil
import com.altavik.utils.GsonUtils
import com.altavik.utils.ListBuilder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class MusicSearch(private val activity: Activity) {
    /**
     * Keyed by song lid; each closure unchecks the checkbox last bound to that song, but only
     * while the box's tag still equals the position captured when the closure was made.
     */
    private var cancelSelect: HashMap<String, ()->Unit> = HashMap() //取消选择
    /**
     * Single-choice mode: selected holds the one picked song, and cancelCurrent unchecks the
     * previously picked row before a new one is checked.
     */
    fun searchSingle(box: FrameLayout, key: String){
        box.removeAllViews()

        // Starts as a no-op, so the first pick has nothing to uncheck.
        var cancelCurrent: ()->Unit = {}

        // Falls back to a fresh CThirdSet when the intent carries no "data" extra; this variable
        // is replaced on each pick and is what the complete button returns.
        var selected = (activity.intent.getSerializableExtra("data") ?: CThirdSet()) as CThirdSet //传进来的作业
        // Pages are appended in order, so a row's position from map["index"] indexes straight into
        // this list.
        val items: ArrayList<CThirdSet> = ArrayList()
        ListBuilder()
            .loadMore()
            .drawOn(box)
            .onLayout(R.layout.music_select_item)
            .bindView(object : ListBuilder.ViewBind{
                override fun bind(map: HashMap<String, Any?>) {
                    val itemView = map.get("root") as View
                    // Subviews are stored under fixed keys that bindData reads back, so the
                    // lookups are not repeated on every bind.
                    map.put("indexView", itemView.findViewById(R.id.index))
                    map.put("title", itemView.findViewById(R.id.title))
                    map.put("vip", itemView.findViewById(R.id.vip))
                    map.put("desc", itemView.findViewById(R.id.desc))
                    val box = itemView.findViewById<CheckBox>(R.id.cbSelect)
                    map.put("cbSelect", box)
                    itemView.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View) {
                            // Read at click time, not at setup, so the handler uses whatever
                            // position the row currently shows.
                            val tag: Int = (map["index"] ?: 0) as Int
                            val set = items[tag]
                            // Tapping a different song moves the check: select row 2, then tap row
                            // 5, and the old closure unchecks the box tagged 2 (if it still is),
                            // box 5 is checked, and a new closure for position 5 replaces it.
                            // Tapping the already selected song clears the selection instead.
                            if(selected.lid != set.lid){
                                cancelCurrent()
                                box.isChecked = true
                                selected = set
                                cancelCurrent = {
                                    if(box.tag == tag){
                                        box.isChecked = false
                                    }
                                }
                            }else{
                                // Deselect resets to an empty CThirdSet and a no-op closure, so a
                                // later pick has nothing stale to undo.
                                box.isChecked = false
                                selected = CThirdSet()
                                cancelCurrent = {}
                            }
                        }
                    })
                }
            })
            .bindData(object : ListBuilder.ViewBind{
                override fun bind(map: HashMap<String, Any?>) {
                    val tag: Int = (map["index"] ?: 0) as Int
                    val set = items[tag]
                    (map["indexView"] as TextView).setText("${tag+1}")
                    (map["title"] as TextView).setText(set.name)
                    (map["vip"] as View).visibility = if(set.must_login == "1") View.VISIBLE else View.GONE
                    // Builds the subtitle from flags equal to "1": accompany "1", sing_left "1",
                    // sing_right "0" gives "有伴奏/左手唱谱"; with no flags set it is just "无伴奏".
                    var desc = if(set.accompany == "1") "有伴奏" else "无伴奏"
                    if (set.sing_left == "1") desc+="/左手唱谱"
                    if (set.sing_right == "1") desc+="/右手唱谱"
                    if (set.sing_left !="1" && set.sing_right != "1" ){
                        desc =""+desc
                    }
                    (map["desc"] as TextView).setText(desc)
                    val box = map["cbSelect"] as CheckBox
                    // The tag lets closures created earlier tell whether this box has since been
                    // bound to another position.
                    box.setTag(tag)
                    // Rebinding the selected song re-points cancelCurrent at this box; every other
                    // row is explicitly unchecked so a box reused from the selected row does not
                    // keep its check.
                    if(selected.lid == set.lid){
                        box.isChecked = true
                        cancelCurrent = {
                            if(box.tag == tag){
                                box.isChecked = false
                            }
                        }
                    }else{
                        box.isChecked = false
                    }
                }
            })
            .request(object : ListBuilder.DataRequest{
                override fun send(type: Int, next: ListBuilder.RequestNext) {
                    // The search text is key, the page indicator is type as passed in by
                    // ListBuilder, and 20 results are requested per page.
                    HttpUtil
                        .getInstance()
                        .newInstence()
                        .index_sousou("Songs", "index_sousou", "1", key, type, 20)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Response4List<*>>{
                            override fun onNext(value: Response4List<*>) {
                                // Response items are untyped, so each one is round-tripped through
                                // JSON to become a CThirdSet.
                                for (item in value.data){
                                    val json = GsonUtils.toJson(item)
                                    items.add(GsonUtils.toObject(json, CThirdSet::class.java))
                                }
                                // Reports how many results this page delivered back to ListBuilder
                                // through next.
                                next.next(value.data.size)
                            }
                            override fun onError(e: Throwable) {
                            }
                            override fun onComplete() {
                            }
                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                }
            })
            .build()
        // Setting the listener replaces any earlier one, so only the selection from the latest
        // call of either mode is returned.
        activity.findViewById<View>(R.id.complete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Result code 102 with the picked song under "single"; if nothing is picked, this
                // is an empty CThirdSet.
                activity.setResult(102, Intent().putExtra("single", selected as Serializable))
                activity.finish()
            }
        })
    }
    /**
     * Linear scan by lid; returns false for an empty list.
     */
    private fun checkIsIncluded(items: ArrayList<CThirdSet>, key:String):Boolean{
        for (item in items){
            if(item.lid == key){
                return true
            }
        }
        return false
    }

    private fun removeItem(items: ArrayList<CThirdSet>, key:String){
        for (item in items){
            if(item.lid == key){
                // The loop must stop right after remove, because continuing to iterate a list
                // modified this way throws ConcurrentModificationException; only the first match
                // is removed.
                items.remove(item)
                break
            }
        }
    }
    /**
     * Multi-choice mode: taps add or remove songs in the selected list, which the complete button
     * returns.
     */
    fun searchMulti(box: FrameLayout, key: String){
        box.removeAllViews()

        val data = ArrayList<CThirdSet>()
        // The extra is cast without checking element types; the caller's list (or a new empty one)
        // is mutated in place by taps.
        @Suppress("UNCHECKED_CAST")
        val selected = (activity.intent.getSerializableExtra("data") ?: ArrayList<CThirdSet>()) as ArrayList<CThirdSet> //传进来的作业
        ListBuilder()
            .loadMore()
            .drawOn(box)
            .onLayout(R.layout.music_select_item)
            .bindView(object : ListBuilder.ViewBind{
                override fun bind(map: HashMap<String, Any?>) {
                    val itemView = map.get("root") as View
                    map.put("indexView", itemView.findViewById(R.id.index))
                    map.put("title", itemView.findViewById(R.id.title))
                    map.put("vip", itemView.findViewById(R.id.vip))
                    map.put("desc", itemView.findViewById(R.id.desc))
                    val box = itemView.findViewById<CheckBox>(R.id.cbSelect)
                    map.put("cbSelect", box)
                    itemView.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View) {
                            val tag: Int = (map["index"] ?: 0) as Int
                            val set = data[tag]
                            val lid = set.lid
                            // Toggle by lid: if the song is absent it is added and its uncheck
                            // closure is stored in cancelSelect; if it is present, the first entry
                            // with that lid is removed and the box is unchecked.
                            if(!checkIsIncluded(selected, lid)){
                                box.isChecked = true
                                selected.add(set)
                                cancelSelect[set.lid] = {
                                    if(box.tag == tag){
                                        box.isChecked = false
                                    }
                                }
                            }else{
                                removeItem(selected, lid)
                                box.isChecked = false
                            }
                        }
                    })
                }
            })
            .bindData(object : ListBuilder.ViewBind{
                override fun bind(map: HashMap<String, Any?>) {
                    // Unlike single mode there is no default, so a row map without "index" fails
                    // the cast here.
                    val tag: Int = (map["index"]) as Int
                    val set = data[tag]
                    (map["indexView"] as TextView).setText("${tag+1}")
                    (map["title"] as TextView).setText(set.name)
                    (map["vip"] as View).visibility = if(set.must_login == "1") View.VISIBLE else View.GONE
                    var desc = if(set.accompany == "1") "有伴奏" else "无伴奏"
                    if (set.sing_left == "1") desc+="/左手唱谱"
                    if (set.sing_right == "1") desc+="/右手唱谱"
                    if (set.sing_left !="1" && set.sing_right != "1" ){
                        desc =""+desc
                    }
                    (map["desc"] as TextView).setText(desc)
                    val box = map["cbSelect"] as CheckBox
                    box.setTag(tag)
                    // The check state is recomputed from selected on each bind, so reused boxes
                    // always match the list.
                    box.isChecked = checkIsIncluded(selected, set.lid)
                    // Refreshes the closure for selected songs so it targets the box now showing
                    // that song.
                    if(checkIsIncluded(selected, set.lid)){
                        cancelSelect[set.lid] = {
                            if(box.tag == tag){
                                box.isChecked = false
                            }
                        }
                    }
                }
            })
            .request(object : ListBuilder.DataRequest{
                // Same paging request as single mode; results accumulate in data.
                override fun send(type: Int, next: ListBuilder.RequestNext) {
                    HttpUtil
                        .getInstance()
                        .newInstence()
                        .index_sousou("Songs", "index_sousou", "1", key, type, 20)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Response4List<*>>{
                            override fun onNext(value: Response4List<*>) {
                                for (item in value.data){
                                    val json = GsonUtils.toJson(item)
                                    data.add(GsonUtils.toObject(json, CThirdSet::class.java))
                                }
                                next.next(value.data.size)
                            }
                            override fun onError(e: Throwable) {
                            }
                            override fun onComplete() {
                            }
                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                }
            })
            .build()
        activity.findViewById<View>(R.id.complete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Result code 103 with the whole selected list under "multi".
                activity.setResult(103, Intent().putExtra("multi", selected as Serializable))
                activity.finish()
            }
        })
    }
}
