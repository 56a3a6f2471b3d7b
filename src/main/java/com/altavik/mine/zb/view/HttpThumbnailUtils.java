/*
 * Grabs one frame from a local path or network URL with MediaMetadataRetriever and sizes it by
 * thumbnail kind, returning null when no frame could be read. The retriever is released on every
 * path, and runtime failures while reading are swallowed.
 */
package com.altavik.mine.zb.view;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.HashMap;

class HttpThumbnailUtils extends ThumbnailUtils {


    /**
     * 从本地或网络视频地址生成缩略图
     */
    public static Bitmap createVideoThumbnail(String videoPath, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The empty header map selects the overload that also accepts network URLs.
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            // A negative time lets the retriever return whatever frame it considers
            // representative.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }

        if(bitmap == null) return null;
        if (kind == MediaStore.Video.Thumbnails.MINI_KIND) {
            // Scale down the bitmap if it's too large.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // Only frames whose longer side exceeds 512 are scaled, keeping the aspect ratio:
            // 1920x1080 gives scale 512/1920, so the result is 512x288.
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if(kind == MediaStore.Video.Thumbnails.MICRO_KIND) {
            // Center-crops to exactly 96x96 and recycles the full-size frame; any other kind
            // returns the frame unscaled.
            bitmap = extractThumbnail(bitmap,
                    96,
                    96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
