/*
 * Unzips on a background thread while ShowUtil's shared progress dialog follows the entry count.
 * The worker moves the bar through ShowUtil, which posts to the main thread. The outcome goes
 * through this class's own main-thread handler, which closes the dialog and then either calls the
 * listener or shows a failure toast. The listener is read only in that last post, so setListener
 * has to happen before the worker finishes.
 */
package com.altavik.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the zip file in into the folder out, off the main thread, with a progress dialog.
 * With replaceAll, files already there are overwritten; without, they are kept. Entries that would
 * land outside out are skipped. The listener runs on the main thread after a complete unpacking.
 */
public class ZipExtractorTask {

    public interface FinishListener {
        void finish();
    }

    private final File input;
    private final File output;
    private final Context context;
    private final boolean replaceAll;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FinishListener listener;

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
        this.input = new File(in);
        this.output = new File(out);
        this.context = context;
        this.replaceAll = replaceAll;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void execute() {
        // The dialog needs an Activity context; with any other context no dialog appears, but
        // unpacking still runs.
        ShowUtil.showProgressDialogTrue(context, "正在解压资源，请稍候…");
        new Thread(this::unzip, "ZipExtractorTask").start();
    }

    private void unzip() {
        boolean ok = false;
        try (ZipFile zip = new ZipFile(input)) {
            // The trailing separator makes the prefix check below reject sibling folders such as
            // out-old next to out.
            String root = output.getCanonicalPath() + File.separator;
            int count = zip.size();
            int index = 0;
            byte[] buf = new byte[16 * 1024];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                index++;
                File file = new File(output, entry.getName());
                // Canonical paths resolve .. segments and links, so an entry named like ../x is
                // skipped here, though it still counts toward progress.
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else if (replaceAll || !file.exists()) {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                // Progress goes by entry count, not bytes; e.g. the 3rd of 8 entries gives 300 / 8
                // = 37, and the check keeps an empty archive from dividing by zero.
                if (count > 0) {
                    ShowUtil.setProgress(index * 100 / count);
                }
            }
            ok = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copied into a final local because the lambda can't capture ok, which is reassigned.
        final boolean success = ok;
        main.post(() -> {
            ShowUtil.closeProgressDialog();
            if (success) {
                if (listener != null) {
                    listener.finish();
                }
            } else {
                ShowUtil.showToast(context, "资源解压失败");
            }
        });
    }
}
