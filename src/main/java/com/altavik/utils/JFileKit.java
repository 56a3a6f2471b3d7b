package com.altavik.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class JFileKit {

    /**
     * The app's cache folder: the external one when external storage is mounted, else the
     * internal one. The folder is made if missing.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
