/*
 * Shows a list of albums (Songs entries) and reports the id of the one the user picks. On a pad it
 * is a fixed-width popup where rows are checked and then confirmed; otherwise it is a bottom sheet
 * where tapping a row picks it at once. Callers chain onDataAttach, onAlbumSelected, onCreateAlbum
 * and onDismiss, then call build, then show. The data must be attached before build, because build
 * decides between the empty prompt and the list. The callbacks are read from their fields only
 * when they fire. An empty list shows a create-album prompt instead of rows.
 */
package com.altavik.qupu.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.entity.Songs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils

class AlbumListDialog(val context: Activity) {

    private var mDialog: BottomSheetDialog? = null
    private var mPopup: PopupBuilder? = null
    /**
     * Converts dp to pixels and truncates to Int; the popup width of 400 dp goes through this.
     */
    private val dp2px: (Int) -> Int = { UiUtil.dp2px(context, it).toInt() }
    /**
     * Computed once on first use, so build, show and dismiss all take the same pad or phone
     * branch.
     */
    private val mPad: Boolean by lazy { AppUtils.isPad(context) }
    private var mDismissCallback: (() -> Unit)? = null
    private var mClickCreateAlbum: (() -> Unit)? = null
    /**
     * Checked for emptiness at build time, then indexed with !! inside row binds and clicks, so it
     * must stay attached while the dialog is in use.
     */
    private var mData: List<Songs>? = null
    private var mAlbumSelectedListener: ((String) -> Unit)? = null

    /**
     * Must run before show; on a phone, show dereferences mDialog with !!. Calling it again
     * replaces the previous dialog or popup.
     */
    fun build(): AlbumListDialog {
        if (mPad) {
            initPopup()
        } else {
            initDialog()
        }
        return this
    }

    private fun initDialog() {
        mDialog = BottomSheetDialog(context).apply {
            setContentView(R.layout.layout_bottomsheetdialog_album_list)
            window?.findViewById<View>(R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)

            findViewById<TextView>(R.id.cancel)?.setOnClickListener { dismiss() }
            //专辑夹
            val albumBox = findViewById<FrameLayout>(R.id.album_box)!!
            // Clears the container so ListBuilder draws into an empty box.
            albumBox.removeAllViews()
            //没有专辑 - 提示创建专辑
            if(mData?.size == 0){
                val albumEmpty = R.layout.layout_no_album
                ListBuilder()
                    .single()
                    .onLayout(albumEmpty)
                    .drawOn(albumBox)
                    .bind {
                        val root = it["root"] as View
                        root.findViewById<View>(R.id.create_album_btn).setOnClickListener {
                            // Closes the sheet first, then hands control to the caller's
                            // create-album action.
                            this.dismiss()
                            mClickCreateAlbum?.invoke()

                        }
                    }
                    .build()
            }else {
                ListBuilder()
                    .simple()
                    .drawOn(albumBox)
                    .onLayout(R.layout.layout_album_text_item)
                    .onSize { mData?.size ?: 0 }
                    .bindView {
                        val root = it["root"] as View
                        it["name"] = root.findViewById<View>(R.id.name)
                        it["divider"] = root.findViewById<View>(R.id.divider)
                    }
                    .bindData {
                        val index = it["index"] as Int
                        val root = it["root"] as View
                        root.setOnClickListener {
                            dismiss()
                            // Tapping a row both closes the sheet and reports that row's id, so no
                            // confirm step exists on phones.
                            mAlbumSelectedListener?.invoke(mData!![index].id)
                        }
                        val tvName = it["name"] as TextView
                        tvName.text = mData!![index].title

                        // Hides the divider under the last row only; other rows keep their layout
                        // default.
                        if (index == mData!!.lastIndex) {
                            val divider = it["divider"] as View
                            divider.visibility =View.GONE
                        }
                    }
                    .build()

            }
            // Fires for every way the sheet closes, including cancel and row taps.
            setOnDismissListener {
                mDismissCallback?.invoke()
            }
        }
    }

    fun onDataAttach(data: List<Songs>): AlbumListDialog {
        this.mData = data
        return this
    }

    //新建专辑
    fun onCreateAlbum(voidCallback: () -> Unit): AlbumListDialog {
        mClickCreateAlbum = voidCallback
        return this
    }

    private fun initPopup() {
        // Starts as a no-op and is reassigned on each row bind; every closure reads the shared
        // selectedAlbumIndex, so whichever was assigned last acts correctly.
        var performAddingActionGetAlbum: () -> Unit = {  }
        mPopup = PopupBuilder()
            .onSize(dp2px(400), ViewGroup.LayoutParams.WRAP_CONTENT)
            .onLayout(R.layout.layout_popup_album_list)
            .onDismiss { mDismissCallback?.invoke() }
            .apply {
                val activity = context
                // Background dimming is wired only when the host is a BaseActivity; other
                // activities get no dim hook.
                if (activity is BaseActivity<*, *>) {
                    dimBackground {
                        activity.dimBackground(it)
                    }
                }
            }
            .onViewAttach { popup, v ->
                //关闭
                val close = v.findViewById<ImageView>(R.id.close_btn)
                close.setOnClickListener { popup.dismiss() }
                //确定
                val confirm = v.findViewById<TextView>(R.id.confirm_btn)
                confirm.setOnClickListener {

                    // The popup closes after confirm even when nothing is selected, in which case
                    // only a toast is shown.
                    performAddingActionGetAlbum()
                    popup.dismiss()
                }
                //专辑夹
                val albumBox = v.findViewById<FrameLayout>(R.id.album_box)
                albumBox.removeAllViews()
                // Shared by all row listeners; -1 means no album is chosen.
                var selectedAlbum: ListBuilder.LbController? = null
                var selectedAlbumIndex = -1
                //没有专辑 - 提示创建专辑
                if(mData?.size == 0){
                    val albumEmpty = R.layout.layout_no_album
                    ListBuilder()
                        .single()
                        .onLayout(albumEmpty)
                        .drawOn(albumBox)
                        .bind {
                            val root = it["root"] as View
                            root.findViewById<View>(R.id.create_album_btn).setOnClickListener {
                                // Dismissal happens before the create-album callback runs,
                                // mirroring the phone path.
                                dismiss()
                                mClickCreateAlbum?.invoke()

                            }
                        }
                        .build()
                }else {
                    selectedAlbum = ListBuilder()
                        .simple()
                        .drawOn(albumBox)
                        .onSize { mData?.size ?: 0 }
                        .onLayout(R.layout.layout_album_text_item_with_cb)
                        .bindView {
                            val root = it["root"] as View
                            it["name"] = root.findViewById<View>(R.id.name)
                            it["cbSelect"] = root.findViewById<View>(R.id.cbSelect)
                            it["divider"] = root.findViewById<View>(R.id.divider)
                        }
                        .bindData {
                            val index = it["index"] as Int
                            val tv = it["name"] as TextView
                            tv.text = mData!![index].title

                            val cb = it["cbSelect"] as CheckBox
                            // Detaches the listener so setting isChecked during a rebind cannot
                            // alter the selection.
                            cb.setOnCheckedChangeListener(null)
                            // With selectedAlbumIndex 2, only row 2 is bound checked and every
                            // other row unchecked.
                            cb.isChecked = selectedAlbumIndex == index
                            cb.setOnCheckedChangeListener { _, isChecked ->
                                //选中 切换 selectedAlbumIndex, 刷新
                                if (isChecked){
                                    // Example: row 1 is selected and row 3 gets checked, so the
                                    // index becomes 3 and refresh is called so the other
                                    // checkboxes can be redrawn against the new index.
                                    if (index != selectedAlbumIndex) {
                                        selectedAlbumIndex = index
                                        selectedAlbum?.refresh(0)
                                    }
                                }else{
                                    // Only the selected row may clear the selection. Unchecks on
                                    // other rows leave it alone.
                                    if(!isChecked && index == selectedAlbumIndex)
                                    // Tapping the selected row again unchecks it and leaves
                                    // nothing selected.
                                    selectedAlbumIndex = -1
                                }
                            }
                            //设置根布局被点击时，cb 被点击
                            val root = it["root"] as View
                            // Routes a row tap through the checkbox, so it follows the same
                            // change-listener logic as a direct tap.
                            root.setOnClickListener { cb.performClick() }

                            val divider = it["divider"] as View
                            // Sets both states explicitly, since a row may be rebound at a
                            // different position.
                            divider.visibility = if (index == mData!!.lastIndex) View.GONE else View.VISIBLE

                            performAddingActionGetAlbum = {
                                if (selectedAlbumIndex == -1) {
                                    // Shown when confirm is pressed before any row is checked.
                                    ToastUtils.showShort("请先选择曲单")
                                } else {
                                    //选中专辑, 确定
                                    mAlbumSelectedListener?.invoke(mData!![selectedAlbumIndex].id)
                                }
                            }

                        }.build()
                }
            }
            .build(context)
    }

    /**
     * The listener receives the id of the chosen Songs entry.
     */
    fun onAlbumSelected(listener: (String) -> Unit): AlbumListDialog {
        this.mAlbumSelectedListener = listener
        return this
    }

    /**
     * Invoked whenever the sheet or popup closes, for whatever reason.
     */
    fun onDismiss(callback: () -> Unit): AlbumListDialog {
        this.mDismissCallback = callback
        return this
    }

    /**
     * On phones it closes the sheet only when it is showing; on a pad it does nothing if build was
     * never called.
     */
    fun dismiss() {
        if (mPad) {
            mPopup?.dismiss()
        } else {
            mDialog?.takeIf { it.isShowing }?.run {
                dismiss()
            }
        }
    }

    /**
     * The view is used only to centre the popup on a pad; on phones it is ignored and a second
     * call while showing does nothing.
     */
    fun show(view: View) {
        if (mPad) {
            mPopup?.showCenter(view)
        } else {
            mDialog!!.run {
                if (!isShowing) show()
            }
        }
    }

}
