/*
 * Static helper that hands a Runnable to View.postOnAnimation, so it runs on the view's next
 * animation frame.
 */
package com.altavik.im.views.photoview;

import android.annotation.SuppressLint;
import android.view.View;

public class SDK16 {

    @SuppressLint("NewApi")
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }


}
