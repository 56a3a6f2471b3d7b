// Stand-in for XFrame (com.youth.xframe, app context holder): written from the app's calls; not the vendor's code.
package com.youth.xframe;

import android.content.Context;

public class XFrame {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** The app never calls init, so fall back to the running Application. */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("XFrame has no context", e);
            }
        }
        return context;
    }

    public static Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }
}
