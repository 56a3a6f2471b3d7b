/*
 * Opens a text-editing screen for either a one-line name or a multi-line intro and hands the
 * trimmed text back to the caller through an RxJava PublishSubject. A caller uses makeIntent,
 * which starts the activity and stores a new subject in a companion field. initView picks the
 * EditText and visible bar from the intent type, and the finish button sends the text to that
 * subject. onDestroy completes and clears the subject, so each editing session delivers at most
 * one value and then completion.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.qupu.ui.presenter.PlaceholderPresenter
import com.altavik.qupu.ui.view.IPlaceholderView

import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_pure_edit.*

class PureEditActivity : BaseActivity<IPlaceholderView, PlaceholderPresenter>() {
	override fun getLayout(): Int = R.layout.activity_pure_edit

	override fun getPresenter(): PlaceholderPresenter? = null

	override fun initData() {}
	override fun showProgress() {}
	override fun hideProgress() {}
	override fun onLoadFailed() {}

	override fun initView() {
		val input = findViewById<EditText>(R.id.input)
		val longInput = findViewById<EditText>(R.id.long_input)
		// Hides the soft keyboard before leaving so it does not stay up over the previous screen.
		findViewById<ImageView>(R.id.tb_back).setOnClickListener {
			if (KeyboardUtils.isSoftInputVisible(this)) {
				KeyboardUtils.hideSoftInput(this)
			}
			finish()
		}
		// The default of -1 matches neither type, so a missing extra falls into the else branch
		// and throws.
		val type = intent.getIntExtra(ARG_TYPE, -1)
		val editView: EditText
		when(type){
			TYPE_SINGLE_LINE -> {
				editView = input
				input_bar.visibility = View.VISIBLE
				long_input_bar.visibility = View.GONE
				tb_title.text = "输入名称"
			}
			TYPE_MULTI -> {
				editView = longInput
				input_bar.visibility = View.GONE
				long_input_bar.visibility = View.VISIBLE
				tb_title.text = "输入简介"
			}
			else -> throw IllegalAccessException("参数类型错误")
		}
		tb_finish.setOnClickListener {
			// Text is trimmed before the check and before sending, so "  ab " sends "ab" while "
			// " shows the toast and keeps the screen open.
			if(editView.text.trim().isNotBlank()){
				SUBJECT?.onNext(editView.text.trim().toString())
				finish()
			}else{
				ToastUtils.showShort("内容为空")
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// A configuration change also destroys the activity, so the subject is completed only when
		// the screen is really going away.
		if (!isChangingConfigurations) SUBJECT?.let {
			it.onComplete()
			SUBJECT = null
		}
	}

	companion object{
		const val TYPE_SINGLE_LINE = 1
		const val TYPE_MULTI = 2
		const val ARG_TYPE = "arg_type"

		// 由 makeIntent 创建，页面销毁时结束
		private var SUBJECT: PublishSubject<String>? = null

		fun makeIntent(context: Context, type: Int): PublishSubject<String>{
			val intent = Intent(context, PureEditActivity::class.java)
			intent.putExtra(ARG_TYPE, type)
			// This flag lets a non-Activity context, such as the application context, start the
			// screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(intent)
			SUBJECT = PublishSubject.create()
			// Because a PublishSubject only delivers to current subscribers, the caller must
			// subscribe to the returned subject before tapping finish is possible.
			return SUBJECT!!
		}
	}
}
