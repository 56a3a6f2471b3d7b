/*
 * Handles a click on a playlist row's menu button by building a small popup submenu next to the
 * clicked view. Its edit item opens the album editor for the indexed playlist. Its delete item
 * asks for confirmation and then asks the fragment's presenter to delete that playlist by id. Both
 * items dismiss the submenu before acting.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.FrameLayout
import com.altavik.R
import com.altavik.qupu.ui.activity.EditAlbumActivity
import com.altavik.qupu.widget.ConfirmPopup
import com.altavik.qupu.widget.PopupBuilder

class PlaylistRemoveListener(
    private val binder: PlaylistRowBind,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val popup = PopupBuilder()
            .onSize(binder.fragment.dp2px(105), binder.fragment.dp2px(65))
            .onLayout(R.layout.layout_popup_edit_submenu)
            .onViewAttach { dialogInterface, v ->
                val edit = v.findViewById<View>(R.id.edit)
                edit.setOnClickListener {
                    dialogInterface.dismiss()
                    EditAlbumActivity.makeIntent(
                        binder.fragment.context!!,
                        binder.data.playlist[index]
                    ).apply {
                        binder.fragment.startActivity(this)
                    }
                }
                val del = v.findViewById<View>(R.id.del)
                del.setOnClickListener {
                    dialogInterface.dismiss()
                    ConfirmPopup()
                        .title("删除曲单")
                        .content("此操作将会删除该曲单，是否确认？")
                        .dim(binder.fragment::dimBackground)
                        .onConfirm {
                            // If mPresenter is null, confirming does nothing.
                            binder.fragment.mPresenter?.delAlbum(binder.data.playlist[index].id)
                        }.build(binder.fragment.context!!)
                        .show(binder.fragment.view!!.findViewById<FrameLayout>(R.id.box))
                }
            }
            .isOutsideTouchable(true)
            .build(binder.fragment.context!!)
        // Place the submenu to the left of and slightly above the clicked view
        val location = IntArray(2)
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        // The popup is dp2px(105) wide, so subtracting that width plus 10 px puts its right edge
        // just left of the view. For example, if dp2px(105) returns 315, a view at x=800 gives
        // x=475.
        location[0] = loc[0] - binder.fragment.dp2px(105) - 10
        location[1] = loc[1] - 20
        popup.showAt(view, location)
    }

}
