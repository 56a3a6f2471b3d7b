/*
 * Handles the first-level category list response. A non-empty list makes its first entry the
 * default selection, starts the second-level request and stores the list for the picker. An empty
 * list shows the empty state instead.
 */
package com.altavik.mine.homework

import android.widget.TextView
import com.entity.QpType
import com.entity.Response4List
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class SelectMusicCate1Observer(
	private val selectMusic: SelectMusic,
	private val cate1: TextView,
	private val showCate1Box: Ref.ObjectRef<() -> Unit>
): Observer<Response4List<QpType>>
{
	override fun onSubscribe(d: Disposable)
	{
	}
	
	override fun onNext(value: Response4List<QpType>)
	{
		if (value.data.size != 0) // 设置标签1默认选项
		{
			cate1.text = value.data[0].name
			selectMusic.cate1Select = value.data[0].cid
			// The lambda reads showCate1Box.element on each click, so a later reassignment of that
			// reference takes effect.
			cate1.setOnClickListener { showCate1Box.element.invoke() }
			// 请求标签2接口
			selectMusic.getMusicCategory2(value.data[0].cid)
			selectMusic.cateData1.addAll(value.data)
		}
		else
		{
			selectMusic.showNothing()
			// Replaces any earlier listener, so tapping the label does nothing.
			cate1.setOnClickListener {}
		}
	}
	
	override fun onError(e: Throwable)
	{
	}
	
	override fun onComplete()
	{
	}

}
