package com.altavik.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class FileUtils {

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file, or the folder with all it holds; false when something stayed. */
    public static boolean deleteFile(String path) {
        return path != null && DataCleanManager.deleteDir(path);
    }

    /** The part after the last dot of the file name ("mp4" for a/b.mp4), "" when there is none. */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int slash = filename.lastIndexOf('/');
        int dot = filename.lastIndexOf('.');
        return dot > slash && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }

    /**
     * The file behind a picked uri. When the provider names no path, the content is copied into
     * the disk cache under its last path segment and that copy is returned; null when it cannot
     * be read.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = ImageUtil.getPath(context, uri);
        if (path != null && new File(path).exists()) {
            return new File(path);
        }
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(System.currentTimeMillis());
        }
        name = name.replace('/', '_').replace(':', '_');
        File copy = new File(JFileKit.getDiskCacheDir(context), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return copy;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Receives the size found by {@link #getFileSizeByUrl}, on a background thread. */
    public interface UrlFileSizeListener {
        void push(String urlFilesize);
    }

    /**
     * Asks the server for the size of the file at url (a HEAD request, off the main thread) and
     * hands it on as text such as "12.34MB"; "未知" when the server does not say.
     */
    public static void getFileSizeByUrl(final String url, final UrlFileSizeListener listener) {
        new Thread(() -> {
            long length = -1;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() / 100 == 2) {
                    length = conn.getContentLengthLong();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (listener != null) {
                listener.push(length < 0 ? "未知" : formatSize(length));
            }
        }).start();
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024.0 / 1024.0);
    }
}
