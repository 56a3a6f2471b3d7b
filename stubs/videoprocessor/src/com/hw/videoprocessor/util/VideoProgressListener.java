// Stand-in for VideoProcessor (VideoProgressListener): written from the app's calls; not the vendor's code.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** 0..1; the last call reports exactly 1. */
    void onProgress(float progress);
}
