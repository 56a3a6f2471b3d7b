// Stand-in for XPopup (HorizontalAttachPopupView): written from the app's calls; not the vendor's code.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/** Placed beside the anchor: to its left when the anchor is in the right half, else to its right. */
public abstract class HorizontalAttachPopupView extends BasePopupView {
    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    int[] attachPosition(int[] anchorLoc, View anchor, int w, int h, DisplayMetrics dm) {
        boolean rightHalf = anchorLoc[0] + anchor.getWidth() / 2 > dm.widthPixels / 2;
        int x = rightHalf ? anchorLoc[0] - w : anchorLoc[0] + anchor.getWidth();
        int y = anchorLoc[1] + anchor.getHeight() / 2 - h / 2;
        x = Math.max(0, Math.min(x, dm.widthPixels - w));
        y = Math.max(0, Math.min(y, dm.heightPixels - h));
        return new int[]{x, y};
    }
}
