/*
 * Creates a BottomSheetDialog with the album-list layout, clears the sheet container's background,
 * and makes the cancel view dismiss the dialog.
 */
package com.altavik.qupu.widget

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.altavik.R

object UserAlbumBottomSheetDailog {
    fun build(activity: Activity, albums: Any) {
        val bottomSheetDialog = BottomSheetDialog(activity)
        bottomSheetDialog.setContentView(R.layout.layout_bottomsheetdialog_album_list)
        val sheetInternal: View? =
            bottomSheetDialog.window?.findViewById(R.id.design_bottom_sheet)
        // Clearing the sheet container's background lets the layout's own background shapes show.
        sheetInternal?.setBackgroundResource(android.R.color.transparent)
        val albumBox = bottomSheetDialog.findViewById<FrameLayout>(R.id.album_box)

        bottomSheetDialog.findViewById<View>(R.id.cancel)
            ?.setOnClickListener { bottomSheetDialog.dismiss() }
    }
}
