/*
 * Shows a searchable, letter-indexed list of singers, loaded by the presenter using the ID passed
 * in the launching intent. When the presenter calls onDataReady, a ListBuilder list is built with
 * three sections: a search box, a divider and one row per singer. Typing in the search box
 * replaces the shared data reference that the row lambdas read. The IndexBar drives scrolling
 * through mScrollToIndexEvent, and a scroll listener pushes the first visible singer's initial
 * back to the bar. Clicking a row opens that singer's detail screen.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.ImageLoader
import com.altavik.qupu.model.bean.SingerBean
import com.altavik.qupu.ui.presenter.MoreSingerActivityPresenter
import com.altavik.qupu.ui.view.IMoreSingersActivityView
import com.altavik.qupu.widget.IndexBar
import com.altavik.qupu.widget.ListBuilder

class MoreSingerActivity : BaseActivity<IMoreSingersActivityView, MoreSingerActivityPresenter>(),
                           IMoreSingersActivityView {

    override fun getPresenter(): MoreSingerActivityPresenter {
        return MoreSingerActivityPresenter(applicationContext)
    }

    override fun initView() {
        val tbTitle = findViewById<TextView>(R.id.tb_title)
        // Falls back to a fixed title when the intent carries no title extra.
        val title = intent.getStringExtra(ARG_TITLE) ?: "更多音乐人"
        tbTitle.text = title

        val tbBack = findViewById<ImageView>(R.id.tb_back)
        tbBack.setOnClickListener {
            finish()
        }

        val indexBar = findViewById<IndexBar>(R.id.index_bar)
        indexBar.setCharClickCallback {
            mScrollToIndexEvent.invoke(it)
        }
    }

    override fun initData() {
        // The ID extra is passed as read, so it can be null if the activity was started without
        // makeIntent.
        mPresenter?.getFirstPageData(intent.getStringExtra(ARG_ID))
    }

    override fun getLayout(): Int {
        return R.layout.activity_more_singer
    }


    /**
     * Starts as a no-op, so IndexBar clicks before onDataReady do nothing; the click listener
     * calls through this field, so reassigning it later takes effect without re-registering.
     */
    private var mScrollToIndexEvent : (char: Char)->Unit = {}

    override fun onDataReady(rawData: List<SingerBean>) {

        // Declared as var so the search box can swap it. Every filter starts from rawData, so
        // typing a longer query never narrows an already filtered list.
        var data = rawData

        // Null until build() assigns it below; the text watcher and the code after the builder
        // dereference it with !!.
        var controller: ListBuilder.LbController? = null
        ListBuilder()
            .multi()
            .drawOn(findViewById<FrameLayout>(R.id.box))
            .apply {
                // Search box section with exactly one item; its setup lambda installs the hint and
                // the filter watcher once.
                with(R.layout.layout_pure_edit_box, {
                    1
                }, { map ->
                    val root = map["root"] as View
                    root.findViewById<EditText>(R.id.edit_text).also {
                        it.setHint("搜索你喜欢的音乐人")
                        it.addTextChangedListener(object: TextWatcher{
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                                val text = s!!.trim().toString()
                                // A blank query restores the full list and shows the index bar.
                                // Otherwise the bar is hidden and rows are kept whose name
                                // contains the query, ignoring case, so "an" keeps "Anna" and
                                // "Ivan".
                                data = if(text.isBlank()){
                                    findViewById<IndexBar>(R.id.index_bar).visibility = View.VISIBLE
                                    rawData
                                }else{
                                    findViewById<IndexBar>(R.id.index_bar).visibility = View.INVISIBLE
                                    rawData.filter { it.singer_name.contains(text,true) }
                                }
                                controller!!.refresh(0)
                            }

                        })
                    }
                }) {
                }
                // One divider item with no setup or binding.
                with(R.layout.layout_divider, {
                    1
                }, {
                }) {
                }
                // Row count is read from data each time, so it follows the current filter.
                with(R.layout.layout_music_producer_thumnail_item_horizontal, {
                    data.size
                }, { map ->
                    val root = map["root"] as View
                    // Child views are cached in the item map so binding does not repeat the
                    // lookups.
                    map["icon"]= root.findViewById<View>(R.id.head_img_iv)
                    map["name"] = root.findViewById<View>(com.piano.lib.R.id.name)
                    map["divider"] = root.findViewById<View>(R.id.divider)
                }) { map ->
                    val index = map["index"] as Int
                    val icon = map["icon"] as ImageView
                    ImageLoader.network(data[index].head_img,icon)
                    val name = map["name"] as TextView
                    name.text = data[index].singer_name
                    // Only the last row hides its divider.
                    if(index == data.lastIndex){
                        val divider = map["divider"] as View
                        divider.visibility = View.GONE
                    }
                    val root = map["root"] as View
                    root.setOnClickListener {
                        startActivity(
                            SingerInfoActivity.makeIntent(it.context,
                                    data[index].singer_id)
                        )
                    }
                }
                controller = build()
            }
        val view = controller!!.recyclerView()
        // Example: clicking 'C' when no singer starts with 'C' but some start with 'D' checks code
        // 67, then 68, and scrolls to the first 'D' singer. If nothing matches up to 90, it
        // scrolls to the last item instead.
        mScrollToIndexEvent = {
            // scroll to the first singer whose initial is the clicked letter or the next one up to 'Z'
            var position = -1
            var index = it.code
            while (position == -1 && index <= 90){
                position = data.indexOfFirst { it.firstChar == index.toChar().toString() }
                if(position == -1){
                    index++
                }
            }
            if(position != -1){
                view.scrollToPosition(position)
            }else{
                view.scrollToPosition(data.size -1)
            }
            findViewById<IndexBar>(R.id.index_bar).refreshIndexBar(index.toChar())
        }
        view.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val p = (view.layoutManager as? LinearLayoutManager)
                    ?.findFirstCompletelyVisibleItemPosition()?.let{ if(it == -1) null else it}
                // The adapter position is used directly as a data index, so positions past the
                // current list are skipped.
                if(p != null && p< data.size){
                    findViewById<IndexBar>(R.id.index_bar).refreshIndexBar(data[p].firstChar[0])
                }

            }
        })
    }

    /**
     * Only the first page is handled; paging, loading and failure callbacks do nothing here.
     */
    override fun onMoreDataReady(data: List<SingerBean>) {

    }

    override fun showLoadMoreView() {
    }

    override fun hideLoadingMoreView() {
    }

    override fun onLoadFailed() {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    companion object {

        const val ARG_ID = "arg_id"
        const val ARG_TITLE = "arg_title"

        /**
         * Builds the launch intent carrying the ID that initData sends to the presenter and the
         * title shown in the toolbar.
         */
        fun makeIntent(context: Context, title: String, id: String) = Intent(context, MoreSingerActivity::class.java).also {
            it.putExtra(ARG_ID, id)
            it.putExtra(ARG_TITLE, title)
        }
    }
}
