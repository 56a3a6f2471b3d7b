/*
 * The constructor fixes the target file once, and execute shows the dialog and starts a worker
 * thread that runs download. That thread streams the response, reports whole percents through
 * ShowUtil and then posts one result back through a main-thread Handler. The cancelled flag is the
 * only state that the lifecycle callback and the worker share, which is why it is volatile.
 */
package com.altavik.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into the folder dir under name (the url's last path segment when name is null),
 * off the main thread, with a progress dialog. The file is written under name + ".tmp" and
 * renamed when complete, so a cut download never passes for a whole one. The listener runs on the
 * main thread after a complete download only. Added as an observer of a lifecycle, the download
 * stops (and its partial file is removed) when the owner is destroyed.
 */
public class DownLoaderTask implements LifecycleEventObserver {

    public interface FinishListener {
        void finish();
    }

    private final String url;
    private final File target;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private FinishListener listener;

    public DownLoaderTask(String url, String dir, Context context, String name) {
        this.url = url;
        this.context = context;
        if (name == null || name.isEmpty()) {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) {
                path = path.substring(0, q);
            }
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        this.target = new File(dir, name);
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void execute() {
        ShowUtil.showProgressDialogTrue(context, "正在下载资源，请稍候…");
        new Thread(this::download, "DownLoaderTask").start();
    }

    private void download() {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File part = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        boolean ok = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status outside 200–299 fails the download, and no body is saved.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, and then no progress is reported.
            long total = conn.getContentLengthLong();
            long done = 0;
            int shown = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // The flag is checked once per buffer, so a cancel stops at the next read, and
                    // the exception leads to the partial file being deleted.
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // For example, 5 MB done of 20 MB gives 25. setProgress is called only
                        // when the whole percent changes, not once per buffer.
                        int percent = (int) (done * 100 / total);
                        if (percent != shown) {
                            shown = percent;
                            ShowUtil.setProgress(percent);
                        }
                    }
                }
            }
            // An older file under the same name is removed first so that the rename is not blocked
            // by it.
            if (target.exists()) {
                target.delete();
            }
            ok = part.renameTo(target);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Any failure, including a cancel or a failed rename, removes the .tmp file.
            if (!ok) {
                part.delete();
            }
        }
        final boolean success = ok;
        // Posting keeps the dialog, listener and toast calls on the main thread. After a cancel
        // the dialog still closes, but neither the listener nor the toast runs.
        main.post(() -> {
            ShowUtil.closeProgressDialog();
            if (cancelled) {
                return;
            }
            if (success) {
                if (listener != null) {
                    listener.finish();
                }
            } else {
                ShowUtil.showToast(context, "资源下载失败，请检查网络后重试");
            }
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Removing the observer stops further events, and the worker sees the flag at its next
        // read.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelled = true;
            source.getLifecycle().removeObserver(this);
        }
    }
}
