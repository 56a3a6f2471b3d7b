// Stand-in for XPopup (BottomPopupView): written from the app's calls; not the vendor's code.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A full-width sheet docked at the bottom of the screen. */
public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int dialogGravity() {
        return Gravity.BOTTOM;
    }
}
