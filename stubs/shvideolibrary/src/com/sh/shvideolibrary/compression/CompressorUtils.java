// Stand-in for shvideolibrary (video compression): written from the app's calls; not the vendor's code.
package com.sh.shvideolibrary.compression;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * No compression here: execCommand copies the input to the output on a background thread. Progress
 * lines carry "time=00:MM:SS", the share of the video's duration matching the bytes copied so far.
 * Callbacks arrive on the main thread.
 */
public class CompressorUtils {
    private final String input;
    private final String output;

    public CompressorUtils(String input, String output, Context context) {
        this.input = input;
        this.output = output;
    }

    public void execCommand(final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            long durationMs = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(input);
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d != null) durationMs = Long.parseLong(d);
            } catch (Exception ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            try (InputStream is = new FileInputStream(input); OutputStream os = new FileOutputStream(output)) {
                long total = Math.max(1, new File(input).length());
                long done = 0;
                long lastSecond = -1;
                byte[] buf = new byte[65536];
                int n;
                while ((n = is.read(buf)) > 0) {
                    os.write(buf, 0, n);
                    done += n;
                    long second = durationMs * done / total / 1000;
                    if (second != lastSecond) {
                        lastSecond = second;
                        String line = String.format(Locale.US, "frame copy time=%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
                        main.post(() -> listener.onExecProgress(line));
                    }
                }
                main.post(() -> listener.onExecSuccess(output));
            } catch (Exception e) {
                main.post(() -> listener.onExecFail(String.valueOf(e.getMessage())));
            }
        }, "compressor").start();
    }
}
