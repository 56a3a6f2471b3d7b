// Stand-in for the Xiaomi push SDK (commonutils file helper): written from the app's calls; not the vendor's code.
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

public class c {
    /** True when external storage is mounted and writable. */
    public static boolean d() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
