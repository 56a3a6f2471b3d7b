/*
 * Renames a playlist passed in through makeIntent under ARG_DATA. initData fills the input with
 * the current title and sets mModificationDone, which the finish button runs. A blank name shows a
 * toast, an unchanged name just closes the screen, and any other name goes to the presenter's
 * uploadModification. On editSuccess the screen posts FinishEdittingAlbumEvent on RxBusTools and
 * closes, while onLoadFailed only shows a toast and leaves the screen open.
 */
package com.altavik.qupu.ui.activity

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.altavik.R
import com.altavik.base.event.RxBusTools
import com.altavik.base.ui.BaseActivity
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.model.bean.PlaylistBean
import com.altavik.qupu.ui.presenter.EditAlbumActivityPresenter
import com.altavik.qupu.ui.view.IEditAlbumActivityView
import com.altavik.utils.InputBoxUtils
import com.altavik.utils.ShowUtil
import kotlinx.android.synthetic.main.activity_edit_album.*

class EditAlbumActivity : BaseActivity<IEditAlbumActivityView, EditAlbumActivityPresenter>(),
    IEditAlbumActivityView {
    override fun getPresenter() = EditAlbumActivityPresenter(applicationContext)


    override fun hideProgress() {
        ShowUtil.closeProgressDialog()
    }

    override fun onLoadFailed() {
        ToastUtils.showShort("修改失败，请重试")
    }

    override fun showProgress() {
        ShowUtil.showProgressDialog(this, "正在加载")
    }

    override fun editSuccess() {
        // Other screens listening on the bus learn of the rename before this one closes.
        RxBusTools.default?.post(EventMap.FinishEdittingAlbumEvent())
        ToastUtils.showShort("修改曲单名称成功")
        finish()
    }

    override fun getLayout() = R.layout.activity_edit_album

    // A no-op until initData assigns it, so tapping finish before then does nothing.
    private var mModificationDone: () -> Unit = {}
    override fun initView() {
        tb_back.setOnClickListener {
            InputBoxUtils.hideInputBox(input)
            finish()
        }
        tb_finish.setOnClickListener {
            mModificationDone()
        }
        input.setOnClickListener {
            InputBoxUtils.showInputBox(input)
        }
        delete.setOnClickListener {
            input.setText("")
        }
    }

    override fun initData() {
        // The non-null type makes a missing ARG_DATA extra throw here, so start this screen with
        // makeIntent.
        val data: PlaylistBean = intent.getParcelableExtra(ARG_DATA)

        input.setText(data.title.trim())

        //设置完成修改按钮的行为
        mModificationDone = {
            InputBoxUtils.hideInputBox(input)
            if (input.text.trim().isNullOrBlank()) {
                ToastUtils.showShort("曲单名称不能为空")
            } else if (input.text.toString().trim() == data.title.trim()) {
                finish()
            } else {
                mPresenter?.uploadModification(data.id, input.text.toString())
            }
        }
    }

    companion object {
        const val ARG_DATA = "arg_data"

        fun makeIntent(context: Context, data: PlaylistBean): Intent {
            val intent = Intent(context, EditAlbumActivity::class.java)
            intent.putExtra(ARG_DATA, data)
            return intent
        }
    }
}
