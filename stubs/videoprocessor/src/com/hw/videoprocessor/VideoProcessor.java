// Stand-in for VideoProcessor (video re-encoding): written from the app's calls; not the vendor's code.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * No re-encoding here: process() copies the input file to the output path on the calling thread
 * (the bitrate is recorded but not applied), reporting progress by bytes copied and 1 at the end.
 */
public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;
        private int bitrate;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void process() throws IOException {
            File in = new File(input);
            long total = Math.max(1, in.length());
            long done = 0;
            float reported = 0;
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(output)) {
                byte[] buf = new byte[65536];
                int n;
                while ((n = is.read(buf)) > 0) {
                    os.write(buf, 0, n);
                    done += n;
                    float p = Math.min(0.99f, (float) done / total);
                    if (listener != null && p - reported >= 0.01f) {
                        reported = p;
                        listener.onProgress(p);
                    }
                }
            }
            if (listener != null) listener.onProgress(1f);
        }
    }
}
