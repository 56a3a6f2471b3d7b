/*
 * Pulls a preview frame from a local video file with MediaMetadataRetriever and returns null
 * instead of throwing when the file is missing or unreadable.
 */
package com.altavik.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class VideoUtil {

    /** The first frame of the video file, or null when it can't be read. */
    public static Bitmap getBitmapForVideo(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start; this can
            // itself be null when no frame decodes.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The retriever is released on every path, and a failure while releasing is swallowed
            // so it cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
