package com.altavik.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtil {

    /**
     * The file path of a picked uri (see {@link FileUtils#getFileByUri}: content without a path is
     * copied into the disk cache). Null when either argument is null or the content can't be read.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        File file = FileUtils.getFileByUri(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
