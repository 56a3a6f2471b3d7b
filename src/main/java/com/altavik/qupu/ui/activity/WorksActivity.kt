/*
 * Shows the "改编作品" screen, which lists the user's adapted works. initData asks the presenter for
 * data, and the presenter calls back onDataReady with the works list. The list is drawn into the
 * box container as a two-column GridBuilder grid on tablets and as a ListBuilder list otherwise.
 * Both branches use the same item layout and the same two-step binding. bindView stores each child
 * view in a per-item map under a string key and hides the staff view. bindData then reads those
 * keys back and fills the views from the work at that item's index.
 */
package com.altavik.qupu.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.ImageLoader
import com.altavik.cityChange.AppUtils
import com.altavik.qupu.model.response.UserProductionResponse
import com.altavik.qupu.ui.presenter.ProductionActivityPresenter
import com.altavik.qupu.ui.view.IProductionActivityView
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupu.widget.ListBuilder
import kotlinx.android.synthetic.main.activity_simple_container.*
import kotlinx.android.synthetic.main.layout_music_single_item.view.*

class WorksActivity : BaseActivity<IProductionActivityView, ProductionActivityPresenter>(),
	IProductionActivityView {
	// Lazy, so the tablet check runs once, the first time onDataReady needs it.
	private val mPad by lazy { AppUtils.isPad(applicationContext) }

	override fun getPresenter(): ProductionActivityPresenter = ProductionActivityPresenter(applicationContext)
	override fun getLayout(): Int = R.layout.activity_simple_container

	override fun initData() {
		mPresenter?.getData("0")
	}

	override fun initView() {
		tb_back.setOnClickListener { finish() }
		tb_title.text = "改编作品"
	}

	override fun showProgress() {}
	override fun hideProgress() {}

	override fun onDataReady(data: List<UserProductionResponse.ProductionBean>) {
		// The tablet flag is the only thing that decides between grid and list, and both use
		// layout_music_single_item.
		if(mPad){
			GridBuilder().simple().onSize(data.size).rowCount(2).onChildLayout(R.layout.layout_music_single_item)
				.drawOn(box).bindView { item ->
					val root = item["root"] as View
					// These map keys must match the ones read in bindData; if a key is renamed on
					// one side only, the cast there fails on a missing entry.
					item["thumbnail"] = root.thumbnail
					root.findViewById<View>(R.id.staff).visibility = View.GONE
					item["name"] = root.name
					item["subname"] = root.subname
					item["viewTimes"] = root.view_times
					item["likes"] = root.likes
				}.bindData { item, index ->
					val thumbnail = item["thumbnail"] as ImageView
					ImageLoader.network(data[index].image, thumbnail)
					(item["subname"] as TextView).text = data[index].intro
					(item["name"] as TextView).text = data[index].title
					(item["viewTimes"] as TextView).text = data[index].play_num ?: "0"
					(item["likes"] as TextView).text = data[index].like_num ?: "0"
				}.build()
		}else{
			ListBuilder().simple().drawOn(box).onLayout(R.layout.layout_music_single_item)
				.onSize(object : ListBuilder.Size{
					// Returns the size of the captured data list, so the list has one row per
					// work.
					override fun value(): Int {
						return data.size
					}
				}).bindView(object : ListBuilder.ViewBind{
					override fun bind(item: HashMap<String, Any>) {
						val root = item["root"] as View
						item["thumbnail"] = root.thumbnail
						root.findViewById<View>(R.id.staff).visibility = View.GONE
						item["name"] = root.name
						item["subname"] = root.subname
						item["viewTimes"] = root.view_times
						item["likes"] = root.likes
					}
				}).bindData(object : ListBuilder.ViewBind{
					override fun bind(item: HashMap<String, Any>) {
						// The list builder gives the row index through the map under "index",
						// while the grid passes it as a lambda parameter.
						val index = item["index"] as Int
						val thumbnail = item["thumbnail"] as ImageView
						ImageLoader.network(data[index].image, thumbnail)
						(item["subname"] as TextView).text = data[index].intro
						(item["name"] as TextView).text = data[index].title
						(item["viewTimes"] as TextView).text = data[index].play_num ?: "0"
						(item["likes"] as TextView).text = data[index].like_num ?: "0"
					}
				}).build()
		}
	}

	// Failures get no UI response; only onDataReady fills the container.
	override fun onLoadFailed() {}
}
