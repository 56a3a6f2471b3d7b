/*
 * Presents a share picker for a web link: a centered, fixed-size popup on tablets or a bottom
 * sheet on phones, chosen once at construction. Both containers fill the same share area through
 * buildOtherAppShareItems, and each entry's click calls sharePlatform with its platform.
 * sharePlatform packs url, title, desc and the optional image into a UMWeb, starts the share and
 * closes the picker. The show overloads set these fields before showing, so the content is in
 * place before any tap, and onDismiss registers a callback that each close path runs.
 */
package com.altavik.sdk.ymShare

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupu.widget.ListBuilder
import com.altavik.qupu.widget.PopupBuilder

class ShareDialog(val context: Activity) {
    var url: String? = null
    var title: String? = null
    var desc: String? = null

    private var img: String? = null
    private var mDialog: BottomSheetDialog? = null
    private var mPopup: PopupBuilder? = null
    private var mDismissCallback: (() -> Unit)? = null

    /**
     * Converts dp to pixels, truncated to a whole number by toInt.
     */
    private val dp2px = { dp: Int -> UiUtil.dp2px(context, dp).toInt() }
    /**
     * The first read happens in init, so the value is fixed for the instance and only one of
     * mPopup or mDialog is ever built.
     */
    private val mPad by lazy { AppUtils.isPad(context) }

    init {
        if (mPad)
            initPopup()
        else
            initDialog()
    }

    /**
     * Outside touches don't close this popup, so the close button is the usual way out, and it
     * runs the dismiss callback itself.
     */
    private fun initPopup() {
        mPopup = PopupBuilder()
            .onSize(dp2px(400), dp2px(480))
            .onLayout(R.layout.layout_popup_share)
            .onViewAttach { popup, view ->
                view.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
                    popup.dismiss()
                    mDismissCallback?.invoke()
                }
                view.findViewById<View>(R.id.title)
                buildOtherAppShareItems(view)
            }
            .isOutsideTouchable(false)
            .apply { if (context is BaseActivity<*, *>) dimBackground { context.dimBackground(it) } }
            .build(context)
    }

    /**
     * names, icons and shareTypes are matched by index, and the item count comes from names.size,
     * so all three arrays must stay the same length or a click or bind reads past the end.
     */
    private fun buildOtherAppShareItems(view: View) {
        val root = view.findViewById<FrameLayout>(R.id.share_other)
        val names = arrayOf("QQ", "微信")
        val icons = arrayOf(R.drawable.ic_qq, R.drawable.ic_wechat)
        val shareTypes = arrayOf(
            {
                sharePlatform(SHARE_MEDIA.QQ)
            }, {
                sharePlatform(SHARE_MEDIA.WEIXIN)
            }
        )

        if (mPad) {
            GridBuilder().simple()
                .onSize(names.size)
                .drawOn(root).rowCount(4)
                .onChildLayout(R.layout.layout_share_item)
                .bindView {
                    // The builder passes a map whose "root" entry is the inflated item; the icon
                    // and name views are cached in it for bindData, and each item gets full width
                    // with a 16dp top margin.
                    val rootView = it["root"] as View
                    it["icon"] = rootView.findViewById(R.id.icon)
                    it["name"] = rootView.findViewById(com.piano.lib.R.id.name)
                    rootView.layoutParams =
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            .apply { topMargin = dp2px(16) }
                }
                .bindData { viewMap, i ->
                    (viewMap["name"] as TextView).text = names[i]
                    (viewMap["icon"] as ImageView).setImageResource(icons[i])
                    (viewMap["root"] as View).setOnClickListener { shareTypes[i]() }
                }
                .build()
        } else {
            //分享
            ListBuilder().simple()
                .drawOn(root)
                .onLayout(R.layout.layout_share_item)
                .onSize(ListBuilder.Size { names.size })
                .bindView { listViewHolder ->
                    val rootView = listViewHolder["root"] as View
                    listViewHolder["icon"] = rootView.findViewById(R.id.icon)
                    listViewHolder["name"] = rootView.findViewById(com.piano.lib.R.id.name)
                }
                .bindData { viewMap ->
                    val i = viewMap["index"] as Int
                    (viewMap["name"] as TextView).text = names[i]
                    (viewMap["icon"] as ImageView).setImageResource(icons[i])
                    (viewMap["root"] as View).setOnClickListener { shareTypes[i]() }
                }
                .build(true)
        }

    }

    private fun sharePlatform(paltform: SHARE_MEDIA) {
        val web = UMWeb(url)
        web.setTitle(title)//标题
        web.setDescription(desc)//描述
        img?.let {
            // A null img is skipped by let, and this check also skips an empty string, so no
            // thumbnail is set in either case.
            if (!TextUtils.isEmpty(img)) {
                // relative image paths are resolved against the share host
                if (!img!!.startsWith("http"))
                    // For example, "a/b.png" becomes the fixed base plus "a/b.png". The result is
                    // written back to img, so a later share sees the "http" prefix and doesn't add
                    // it again.
                    img = "http://img.example/" + img
                web.setThumb(UMImage(context, img))
            }
        }

        ShareAction(context)
            .withMedia(web)
            .setPlatform(paltform)//传入平台
            .setCallback(UMShareCallback())//回调监听器
            .share()
        // The picker closes as soon as share() returns; it doesn't wait for the share callback.
        dismiss()
    }

    private fun initDialog() {
        mDialog = BottomSheetDialog(context).apply {
            setContentView(R.layout.layout_bottomsheetdialog_share)
            window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
            // The !! throws if the inflated layout has no view with this id.
            val dialogRootView = findViewById<View>(com.umeng.R.id.root)!!

            buildOtherAppShareItems(dialogRootView)

            findViewById<TextView>(R.id.cancel)?.setOnClickListener { dismiss() }
            // On phones, the callback runs from here, so cancel, swipe-down and dismiss() all
            // reach it.
            setOnDismissListener { mDismissCallback?.invoke() }
        }
    }

    fun onDismiss(callback: () -> Unit): ShareDialog {
        mDismissCallback = callback
        return this
    }

    /**
     * On tablets, the callback is invoked directly here. On phones, only a showing dialog is
     * dismissed, and the listener set in initDialog runs the callback.
     */
    fun dismiss() {
        if (mPad) {
            mPopup?.dismiss()
            mDismissCallback?.invoke()
        } else mDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun show(view: View) {
        // The view only anchors the tablet popup; the phone path ignores it, and takeUnless keeps
        // a showing dialog from being shown again.
        if (mPad) mPopup?.showCenter(view) else mDialog!!.takeUnless { it.isShowing }?.show()
    }

    fun show(view: View, url: String, title: String, desc: String) {
        this.url = url
        this.title = title
        this.desc = desc
        if (mPad) mPopup?.showCenter(view) else mDialog!!.takeUnless { it.isShowing }?.show()
    }

    /**
     * This is the only overload that sets img; the others leave the previous image in place for
     * later shares.
     */
    fun show(view: View, url: String, title: String, desc: String?, img: String) {
        this.url = url
        this.title = title
        this.desc = desc
        this.img = img
        if (mPad) mPopup?.showCenter(view) else mDialog!!.takeUnless { it.isShowing }?.show()
    }
}
