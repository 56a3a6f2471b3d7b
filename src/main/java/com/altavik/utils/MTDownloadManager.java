package com.altavik.utils;

import android.content.Context;

import java.io.File;

/** Where the app keeps what it downloads (score engine pack, scores, update packages). */
public class MTDownloadManager {

    /**
     * The app's external files folder followed by sub ("/Download", "/www/webscore/scores", "" ...),
     * as a path; the internal files folder when there is no external one. Nothing is created: the
     * path may also name a file.
     */
    public static String getDiskFileDir(Context context, String sub) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath() + (sub == null ? "" : sub);
    }
}
