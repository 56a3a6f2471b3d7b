/*
 * Shows a chooser of song lists: a bottom sheet on phones, a centred popup on tablets, chosen once
 * by AppUtils.isPad. Callers chain onDataAttach, onAlbumSelected and onDismiss, then call build()
 * and then show(). build() creates only the view for the current form, and show() and dismiss()
 * branch on the same flag. Both forms fill the album_box container through ListBuilder, with
 * either one row per entity or an empty-state layout whose button runs the create-album callback.
 * On a sheet, tapping a row passes its id to mAlbumSelectedListener; in a popup, a row must be
 * checked and then confirmed.
 */
package com.altavik.quku.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.entity.SongListEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.qupu.widget.ListBuilder
import com.altavik.qupu.widget.PopupBuilder

/**
 * Holds the caller's activity, which is used for dp conversion, the tablet check, building both
 * views, and dimming when it is a BaseActivity.
 */
class AlbumListDialog(val context: Activity) {


    /**
     * Converts dp to whole pixels, truncating UiUtil's result; it is used for the popup's 400 dp
     * width.
     */
    private val dp2px: (dp: Int) -> Int = {
        UiUtil.dp2px(context, it).toInt()
    }
    /**
     * Evaluated once on first use, so build, show and dismiss all act on the same form of view.
     */
    private val mPad: Boolean by lazy {
        AppUtils.isPad(context)
    }
    /**
     * build() creates only one of mDialog and mPopup; the other stays null.
     */
    private var mDialog: BottomSheetDialog? = null
    private var mPopup: PopupBuilder? = null
    /**
     * Both the sheet's and the popup's dismiss listeners call this, so it runs however the view
     * closes, including after a selection.
     */
    private var mDismissCallback: (() -> Unit)? = null
    private var mAlbumSelectedListener: ((albumId: String) -> Unit?)? = null
    private var mClickCreateAlbum: (() -> Unit)? = null
    /**
     * Views read this reference when they are built or bound. Call onDataAttach before build(),
     * because the sheet picks its layout inside build().
     */
    private var data: List<SongListEntity>? = null


    /**
     * Builds the phone form, in which a row selects as soon as it is tapped, so no selection state
     * is kept.
     */
    private fun initDialog() {
        mDialog = BottomSheetDialog(context).apply {
            setContentView(R.layout.layout_bottomsheetdialog_album_list)
            // let the layout's own background show instead of the sheet container's
            window?.findViewById<View>(R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
            (findViewById(R.id.cancel) as? TextView)?.run {
                setOnClickListener {
                    dismiss()
                }
            }
            val container = (findViewById<FrameLayout>(R.id.album_box) as FrameLayout).apply {
                removeAllViews()
            }
            // Any list except one with exactly zero entries takes the list branch. A null list
            // also takes it, and onSize then reports 0 rows.
            if (data?.size != 0) {
                ListBuilder()
                    .simple()
                    .drawOn(container)
                    .onLayout(R.layout.layout_album_text_item)
                    .onSize(object : ListBuilder.Size {
                        override fun value(): Int {
                            return data?.size ?: 0
                        }
                    })
                    .bindView(object : ListBuilder.ViewBind {
                        override fun bind(map: HashMap<String, Any>) {
                            // bindView caches each row's child views in the per-row map, under
                            // keys that bindData reads back.
                            val itemView = map["root"] as View
                            map["name"] = itemView.findViewById<TextView>(com.piano.lib.R.id.name)
                            map["divider"] = itemView.findViewById<View>(R.id.divider)
                        }
                    })
                    .bindData(object : ListBuilder.ViewBind {
                        override fun bind(map: HashMap<String, Any>) {
                            val position = map["index"] as Int
                            (map["root"] as View).setOnClickListener {
                                dismiss()
                                mAlbumSelectedListener?.invoke(data!![position].id)
                            }
                            (map["name"] as TextView).apply {
                                text = data!![position].title
                            }
                            // Hides the divider only under the last row.
                            if (position == data!!.lastIndex) {
                                (map["divider"] as View).visibility = View.GONE
                            }
                        }
                    })
                    .build()
            } else {
                //歌单列表为空的界面
                ListBuilder()
                    .single()
                    .onLayout(R.layout.layout_no_album)
                    .drawOn(container)
                    .bind(object : ListBuilder.ViewBind {
                        override fun bind(map: HashMap<String, Any>) {
                            (map["root"] as View).findViewById<View>(R.id.create_album_btn)
                                .setOnClickListener {
                                    dismiss()
                                    mClickCreateAlbum?.invoke()
                                }
                        }
                    })
                    .build()
            }
            setOnDismissListener {
                mDismissCallback?.invoke()
            }
        }
    }


    /**
     * Builds the tablet form: a popup where a row must be checked and then confirmed. The list is
     * only filled once onViewAttach runs.
     */
    private fun initPopup() {
        // The confirm button calls whatever this holds. It stays a no-op until a row is bound, so
        // with an empty list confirm only closes the popup. Each bindData call replaces it with
        // the same closure over selectedAlbumIndex.
        var performAddingActionGetAlbum: () -> Unit = {}
        mPopup = PopupBuilder().onSize(dp2px(400), ViewGroup.LayoutParams.WRAP_CONTENT)
            .onLayout(R.layout.layout_popup_album_list)
            .onDismiss { mDismissCallback?.invoke() }
            .also { builder ->
                if (context is BaseActivity<*, *>) {
                    builder.dimBackground {
                        context.dimBackground(it)
                    }
                }
            }
            .onViewAttach { popup, attachView ->
                attachView.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
                    popup.dismiss()
                }
                attachView.findViewById<TextView>(R.id.confirm_btn).setOnClickListener {
                    performAddingActionGetAlbum()
                    popup.dismiss()
                }
                val container = attachView.findViewById<FrameLayout>(R.id.album_box).apply {
                    removeAllViews()
                }
                // Single-choice state shared by all rows: -1 means nothing is chosen, otherwise it
                // is an index into data.
                var selectedAlbumIndex = -1
                // Assigned from build() below. The checkbox listeners capture this variable, so
                // they see the controller once it is assigned.
                var controller: ListBuilder.LbController? = null
                if (data?.size != 0) {
                    controller = ListBuilder()
                        .simple()
                        .drawOn(container)
                        .onSize(object : ListBuilder.Size {
                            override fun value(): Int {
                                return data?.size ?: 0
                            }
                        })
                        .onLayout(R.layout.layout_album_text_item_with_cb)
                        .bindView(object : ListBuilder.ViewBind {
                            override fun bind(map: HashMap<String, Any>) {
                                val itemView = map["root"] as View
                                map["name"] = itemView.findViewById<TextView>(com.piano.lib.R.id.name)
                                map["cbSelect"] = itemView.findViewById<View>(R.id.cbSelect)
                                map["divider"] = itemView.findViewById<View>(R.id.divider)
                            }
                        })
                        .bindData(object : ListBuilder.ViewBind {
                            override fun bind(map: HashMap<String, Any>) {
                                val index = map["index"] as Int
                                val nameTv = map["name"] as TextView
                                nameTv.text = data!![index].title
                                val cbSelect = map["cbSelect"] as CheckBox
                                // Detaches the old listener before isChecked is set, so the
                                // programmatic change does not run the selection logic for this
                                // row.
                                cbSelect.setOnCheckedChangeListener(null)
                                cbSelect.isChecked = selectedAlbumIndex == index
                                cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                                    if (isChecked) {
                                        // Checking a different row stores its index and calls
                                        // refresh(0). Any row bound afterwards compares against
                                        // the new index. Example: with row 2 chosen, checking row
                                        // 5 sets the index to 5, and row 2 then binds unchecked.
                                        if (index != selectedAlbumIndex) {
                                            selectedAlbumIndex = index
                                            controller?.refresh(0)
                                        }
                                    } else {
                                        // Unchecking the chosen row clears the selection, so
                                        // confirm then shows the toast instead of reporting an id.
                                        if (!isChecked && index == selectedAlbumIndex) {
                                            selectedAlbumIndex = -1
                                        }
                                    }
                                }
                                (map["root"] as View).setOnClickListener {
                                    // Tapping the row toggles the checkbox through its own click,
                                    // so one listener handles both kinds of tap.
                                    cbSelect.performClick()
                                }
                                (map["divider"] as View).visibility =
                                    if (index == data!!.lastIndex) {
                                        View.GONE
                                    } else View.VISIBLE
                                performAddingActionGetAlbum = {
                                    if (selectedAlbumIndex == -1) {
                                        // With no row chosen, a short toast is shown, and the
                                        // popup still closes because confirm dismisses after
                                        // calling this.
                                        ToastUtils.showShort("请先选择曲单")
                                    } else {
                                        mAlbumSelectedListener?.invoke(data!![selectedAlbumIndex].id)
                                    }
                                }
                            }
                        })
                        .build()
                } else {
                    //歌单列表为空的界面
                    ListBuilder()
                        .single()
                        .onLayout(R.layout.layout_no_album)
                        .drawOn(container)
                        .bind(object : ListBuilder.ViewBind {
                            override fun bind(map: HashMap<String, Any>) {
                                (map["root"] as View).findViewById<View>(R.id.create_album_btn)
                                    .setOnClickListener {
                                        // This dismiss() is AlbumListDialog's own, which closes
                                        // mPopup on a tablet.
                                        dismiss()
                                        mClickCreateAlbum?.invoke()
                                    }
                            }
                        })
                        .build()
                }
            }
            .build(context)
    }


    /**
     * Returns this for chaining; the listener receives the id of the selected entity.
     */
    fun onAlbumSelected(listener: ((albumId: String) -> Unit?)): AlbumListDialog {
        this.mAlbumSelectedListener = listener
        return this
    }

    fun onDismiss(callback: () -> Unit): AlbumListDialog {
        this.mDismissCallback = callback
        return this
    }

    /**
     * Creates only the form that matches mPad. Calling it again replaces the earlier dialog or
     * popup reference.
     */
    fun build(): AlbumListDialog {
        if (mPad) {
            initPopup()
        } else {
            initDialog()
        }
        return this
    }

    /**
     * Does nothing when the matching view was never built. On a phone it also skips a sheet that
     * is not showing.
     */
    fun dismiss() {
        if (mPad) {
            mPopup?.dismiss()
        } else {
            mDialog?.run {
                if (this.isShowing) {
                    dismiss()
                }
            }
        }
    }

    /**
     * On a tablet, view is the anchor passed to showCenter; on a phone it is ignored. build() must
     * run first, since mDialog is dereferenced with !!.
     */
    fun show(view: View) {
        if (mPad) {
            mPopup?.showCenter(view)
        } else {
            mDialog!!.apply {
                if (!isShowing) show()
            }
        }
    }

    /**
     * Stores the list reference, which takes effect for the sheet at the next build() and for the
     * popup when its view is attached.
     */
    fun onDataAttach(data: List<SongListEntity>?): AlbumListDialog {
        this.data = data
        return this
    }


}
