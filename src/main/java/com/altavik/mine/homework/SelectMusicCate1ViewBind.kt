/*
 * Binds each first-level picker row by storing its name view and checkbox in the map. A click
 * either switches the selection or keeps the current one, then always closes the picker.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.piano.lib.R
import com.altavik.utils.ListBuilder
import kotlin.jvm.internal.Ref

// bind for cate1 option item
class SelectMusicCate1ViewBind(
	private val selectMusic: SelectMusic,
	private val cate1: TextView,
	private val cancelSelect: Ref.ObjectRef<() -> Unit>
): ListBuilder.ViewBind
{
	override fun bind(map: HashMap<String, Any?>)
	{
		val view = map["root"] as View
		map["name"] = view.findViewById<View>(R.id.name)
		val box = view.findViewById<CheckBox>(com.altavik.R.id.cbSelect)
		map["select"] = box
		view.setOnClickListener {
			// The index defaults to 0 when the map has no entry, and cateData1 must hold that
			// position.
			val index = (map["index"] ?: 0) as Int
			val data = selectMusic.cateData1[index]
			if (selectMusic.cate1Select != data.cid)
			{
				cate1.text = data.name
				selectMusic.cate1Select = data.cid
				// First unchecks the previously chosen row, then stores an uncheck for this row so
				// the next switch clears it.
				cancelSelect.element.invoke()
				cancelSelect.element = {
					if (box.tag == index)
					{
						box.isChecked = false
					}
				}
				// 请求标签2接口
				selectMusic.getMusicCategory2(data.cid)
			}
			else
			{
				// Clicking the current choice changes nothing and keeps its box checked.
				box.isChecked = true
			}
			selectMusic.closeCatePop1()
		}
	}
}
