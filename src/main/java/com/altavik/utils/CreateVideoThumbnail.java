package com.altavik.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class CreateVideoThumbnail {

    /**
     * A frame of the video at url (http(s) or a local path), read over the network when remote,
     * so call it off the main thread. The frame keeps its own size: width and height are not
     * applied. Null when no frame can be read.
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
