// Stand-in for Umeng analytics (MobclickAgent): written from the app's calls; not the vendor's code.
package com.umeng.analytics;

import android.content.Context;

/** Analytics are not collected: every call does nothing. */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
