// Stand-in for XPopup (popup builder): written from the app's calls; not the vendor's code.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean shadow = true;
        private boolean moveUp = true;
        private View anchor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder atView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            this.moveUp = moveUp;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setup(shadow, anchor, moveUp);
            return popup;
        }
    }
}
