// Stand-in for XFrame (com.youth.xframe, dp conversion): written from the app's calls; not the vendor's code.
package com.youth.xframe.utils;

import android.content.res.Resources;

public class XDensityUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
