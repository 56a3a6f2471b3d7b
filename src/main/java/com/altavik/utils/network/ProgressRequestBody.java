/*
 * Streams a file to OkHttp in 2 KB chunks and tells the listener the running percentage, reporting
 * each whole-number value only once.
 */
package com.altavik.utils.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file as request body that reports the share sent (0–100) while it is written, then
 * onFinish; onError when reading or sending fails.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;

    private final File file;
    private final String contentType;
    private final UploadCallbacks listener;

    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse gives null for a string it can't parse, and the body then has no type.
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long uploaded = 0;
        // Starting at -1 makes the first chunk always report; e.g. a 10240-byte file read in full
        // 2048-byte chunks reports 20, 40, 60, 80 and 100.
        int shown = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // 100 * uploaded is computed as a long, so files over about 21 MB don't overflow
                // the product.
                int percent = total > 0 ? (int) (100 * uploaded / total) : 100;
                if (percent != shown) {
                    shown = percent;
                    listener.onProgressUpdate(percent);
                }
            }
        } catch (IOException e) {
            // onError fires on read or write failures, and the exception is rethrown so OkHttp
            // still fails the call; onFinish is then skipped.
            listener.onError();
            throw e;
        }
        listener.onFinish();
    }
}
