/*
 * Binds each second-level picker row for the category cateID. A click either switches the
 * selection and requests the third-level categories, or keeps the current one, then always closes
 * the picker.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.entity.CFirstSet
import com.piano.lib.R
import com.altavik.utils.ListBuilder
import kotlin.jvm.internal.Ref

// bind for cate2 list item
class SelectMusicCate2ViewBind(
	private val selectMusic: SelectMusic,
	private val cateID: String,
	private val cate2: TextView,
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
			val index = (map["index"] ?: 0) as Int
			@Suppress("UNCHECKED_CAST")
			val data: CFirstSet = (selectMusic.cateData2[cateID] as ArrayList<CFirstSet>? ?: ArrayList())[index]
			if (selectMusic.cate2Select != data.sid)
			{
				cate2.text = data.name
				selectMusic.cate2Select = data.sid
				// Unchecks the previous row, then records an uncheck for this row for the next
				// switch.
				cancelSelect.element.invoke()
				cancelSelect.element = {
					if (box.tag == index)
					{
						box.isChecked = false
					}
				}
				// 请求标签3接口
				selectMusic.getMusicCategory3(data.sid)
			}
			else
			{
				// Clicking the current choice leaves the selection unchanged and keeps its box
				// checked.
				box.isChecked = true
			}
			selectMusic.closeCatePop2()
		}
	}
}
