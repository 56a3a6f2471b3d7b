package com.altavik.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the file or folder at path with everything under it. True when nothing is left there
     * (also when there was nothing).
     */
    public static boolean deleteDir(String path) {
        if (path == null) {
            return true;
        }
        return delete(new File(path));
    }

    /**
     * Empties what the settings screen counts as cache: the app's external files folder (the
     * downloaded score pack, scores and update packages), and the internal and external cache
     * folders. Preferences and databases, and so the login, stay.
     */
    public static void cleanApplicationData(Context context) {
        if (context == null) {
            return;
        }
        clearContents(context.getCacheDir());
        clearContents(context.getExternalCacheDir());
        clearContents(context.getExternalFilesDir(null));
    }

    private static void clearContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
