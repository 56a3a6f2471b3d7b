/*
 * Builds a RecyclerView grid inside a given FrameLayout from chained setter calls, either with one
 * item layout (Simple) or with several consecutive item sections (Multi). Each builder stores
 * layout ids, counts and binder lambdas, and build() creates the adapter, the grid layout manager
 * and the view, adds the view to the box and returns a GbController. GbViewHolder runs the view
 * binder once per created holder to fill a name-to-View map, and the data binder then gets that
 * map with a position on every bind. The container and binders are lateinit, so they must be set
 * before build.
 */
package com.altavik.qupu.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jcodecraeer.xrecyclerview.XRecyclerView

class GridBuilder {
    /**
     * Builder where every cell uses the same layout and binders; setters return this for chaining,
     * except onRefresh and onLoadMore, which return nothing.
     */
    class Simple {
        private lateinit var mBox: FrameLayout
        private var mLayout = 0
        /**
         * Passed to GridLayoutManager as its span count, so in the default vertical orientation it
         * is the number of cells per row.
         */
        private var mRow = 0
        /**
         * Read on every getItemCount call, so changing it through onSize and then calling
         * refresh() on the controller resizes the grid.
         */
        private var mSize = 0
        /**
         * Receives a map that already holds the inflated item view under "root"; whatever it adds
         * is what the data binder reads later.
         */
        private lateinit var mViewBind: (viewMap: HashMap<String, View>) -> Unit
        private lateinit var mDataBind: (viewMap: HashMap<String, View>, position: Int) -> Unit

        fun drawOn(box: FrameLayout): Simple {
            mBox = box
            return this
        }

        fun onChildLayout(layout: Int): Simple {
            mLayout = layout
            return this
        }

        fun rowCount(size: Int): Simple {
            mRow = size
            return this
        }

        fun onSize(size: Int): Simple {
            mSize = size
            return this
        }

        fun bindView(viewBinder: (viewMap: HashMap<String, View>) -> Unit): Simple {
            mViewBind = viewBinder
            return this
        }

        fun bindData(dataBinder: (viewMap: HashMap<String, View>, position: Int) -> Unit): Simple {
            mDataBind = dataBinder
            return this
        }

        /**
         * Each call creates a new adapter and XRecyclerView and adds them to the box without
         * removing views added earlier.
         */
        fun build(): GbController {
            val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                ): RecyclerView.ViewHolder {
                    val v = LayoutInflater.from(parent.context)
                            .inflate(mLayout, parent, false)
                    return GbViewHolder(v, mViewBind)
                }

                override fun getItemCount(): Int {
                    return mSize
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is GbViewHolder)
                        mDataBind(holder.viewMap, position)
                }
            }

            val view = XRecyclerView(mBox.context)
            // Pull-to-refresh and load-more are enabled only if onRefresh or onLoadMore was called
            // before build, because the flags are read once here; a callback set later is still
            // invoked by the listener, but its gesture stays disabled.
            view.isPullRefreshEnabled = mOnRefreshCallback != null
            view.isLoadingMoreEnabled = mOnLoadMoreCallback != null
            view.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    mOnRefreshCallback?.invoke()
                }

                override fun onLoadMore() {
                    mOnLoadMoreCallback?.invoke()
                }
            })

            view.clipToPadding = false
            view.overScrollMode = View.OVER_SCROLL_NEVER
            // rowCount must be at least 1 by now, since GridLayoutManager rejects a span count
            // below 1.
            val gm = GridLayoutManager(mBox.context, mRow)
            view.layoutManager = gm
            view.adapter = adapter
            mBox.addView(view)

            return object : GbController {
                override fun refresh() {
                    // Re-reads mSize and rebinds every visible cell.
                    adapter.notifyDataSetChanged()
                }

                override fun recyclerView(): RecyclerView {
                    return view
                }
            }
        }

        private var mOnRefreshCallback: (() -> Unit)? = null
        private var mOnLoadMoreCallback: (() -> Unit)? = null

        fun onRefresh(p: () -> Unit) {
            mOnRefreshCallback = p
        }

        fun onLoadMore(p: () -> Unit) {
            mOnLoadMoreCallback = p
        }
    }

    fun simple(): Simple {
        return Simple()
    }

    fun multi(): Multi {
        return Multi()
    }

    /**
     * Builder for a grid made of consecutive sections, each with its own layout, item count, span
     * width and binders, in the order with() was called.
     */
    class Multi {
        private lateinit var mContainer: FrameLayout
        private var mRow = 0
        private val mItems = ArrayList<MultiItem>()

        /**
         * size is how many cells the section contributes, and occupiedRow is how many spans each
         * of those cells takes.
         */
        class MultiItem(
                val layout: Int,
                val size: Int,
                val occupiedRow: Int,
                val viewBinder: (viewMap: HashMap<String, View>) -> Unit,
                val dataBinder: (viewMap: HashMap<String, View>, position: Int) -> Unit
        )

        fun drawOn(box: FrameLayout): Multi {
            //防止重复渲染
            box.removeAllViews()
            mContainer = box
            return this
        }

        fun rowCount(size: Int): Multi{
            mRow = size
            return this
        }

        fun with(
                layout: Int,
                size: Int,
                occupiedRow: Int,
                viewBinder: (viewMap: HashMap<String, View>) -> Unit,
                dataBinder: (viewMap: HashMap<String, View>, position: Int) -> Unit
        ): Multi{

            // rowCount must be called before with(), because mRow starts at 0 and any positive
            // occupiedRow would be rejected; after rowCount(4), values up to 4 pass.
            if(mRow < occupiedRow){
                throw  IllegalArgumentException("元素占位不能超过总列")
            }

            mItems.add(MultiItem(layout, size, occupiedRow, viewBinder, dataBinder))
            return this
        }

        fun build(): GbController{
            val adapter = object:RecyclerView.Adapter<RecyclerView.ViewHolder>(){
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    // viewType is the section index returned by getItemViewType, so it picks that
                    // section's layout and view binder.
                    val v = LayoutInflater.from(parent.context).inflate(mItems[viewType].layout, parent, false)
                    return GbViewHolder(v, mItems[viewType].viewBinder)
                }

                override fun getItemCount(): Int {
                    // Recomputed on each call, so sections added after build show up after
                    // refresh().
                    var size = 0
                    for(item in mItems){
                        size += item.size
                    }
                    return size
                }

                // Walks the sections with a running total and returns the first whose end exceeds
                // position: with sizes 3 and 5, position 4 sees totals 3 and then 8, so it returns
                // 1.
                override fun getItemViewType(position: Int): Int {
                    var sumSize = 0
                    mItems.forEachIndexed { index, multiItem ->
                        sumSize += multiItem.size
                        if(position < sumSize){
                            return index
                        }
                    }
                    // Reached only when position is at or past the total count.
                    return 0
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    if(holder is GbViewHolder){
                        val itemType = getItemViewType(position)
                        // Subtracts the sizes of earlier sections to get an index within the
                        // section, so position 4 in the example above becomes index 1 of section
                        // 1.
                        var sumSize = 0
                        for(i in 0 until  itemType){
                            sumSize += mItems[i].size
                        }
                        mItems[itemType].dataBinder(holder.viewMap, position-sumSize)
                    }
                }
            }

            val rv = RecyclerView(mContainer.context)
            rv.clipToPadding = false
            rv.overScrollMode = View.OVER_SCROLL_NEVER
            val gm = GridLayoutManager(mContainer.context, mRow)
            // Each cell spans its section's occupiedRow; with rowCount 4 and occupiedRow 2, two
            // such cells share a row.
            gm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){

                override fun getSpanSize(position: Int): Int {
                        return mItems[adapter.getItemViewType(position)].occupiedRow
                }

            }
            rv.isFocusable = false
            rv.isFocusableInTouchMode = false
            rv.layoutManager = gm
            rv.adapter = adapter
            mContainer.addView(rv)

            return object : GbController {
                override fun refresh() {
                    adapter.notifyDataSetChanged()
                }
                override fun recyclerView(): RecyclerView {
                    return rv
                }
            }
        }
    }

    /**
     * refresh() calls notifyDataSetChanged on the built adapter, and recyclerView() returns the
     * created view.
     */
    interface GbController {
        fun refresh()
        fun recyclerView(): RecyclerView
    }

    /**
     * Lookups done by the view binder happen once per holder, and the stored map is reused by the
     * data binder on every later bind.
     */
    internal class GbViewHolder(itemView: View, viewBinder: (viewMap: HashMap<String, View>) -> Unit) : RecyclerView.ViewHolder(itemView) {
        val viewMap = HashMap<String, View>()
        init {
            viewMap["root"] = itemView
            viewBinder.invoke(viewMap)
        }
    }
}
