// Stand-in for Luban (image compression): written from the app's calls; not the vendor's code.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses each loaded image off the main thread: files up to ignoreBy KB are passed through
 * unchanged; larger ones are decoded with a power-of-two sample size so the longer side is at most
 * 1280 px, turned upright per their EXIF orientation and written as JPEG (quality 60) into the
 * target directory (the app cache when none is set). Callbacks arrive on the main thread:
 * onStart once, then onSuccess or onError per image.
 */
public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private static final int MAX_SIDE = 1280;
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * onStart is posted once per launch, even when nothing was loaded; Luban itself posts it
         * before each image and reports an error when no image was loaded.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<File> inputs = new ArrayList<>(files);
            if (listener != null) main.post(listener::onStart);
            // Each launch starts its own thread, so two launches compress at the same time,
            // whereas Luban runs every image in turn on AsyncTask's serial executor.
            new Thread(() -> {
                for (File in : inputs) {
                    try {
                        File out = compress(in);
                        if (listener != null) main.post(() -> listener.onSuccess(out));
                    } catch (Exception e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                }
            }, "luban").start();
        }

        private File compress(File in) throws IOException {
            if (!in.isFile()) throw new IOException("not a file: " + in);
            if (in.length() <= ignoreKb * 1024L) return in;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(in.getPath(), opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + in);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(in.getPath(), opts);
            if (bitmap == null) throw new IOException("cannot decode: " + in);
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            Matrix m = new Matrix();
            if (longer > MAX_SIDE) m.postScale((float) MAX_SIDE / longer, (float) MAX_SIDE / longer);
            int degrees = rotation(in);
            if (degrees != 0) m.postRotate(degrees);
            if (!m.isIdentity()) {
                Bitmap t = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (t != bitmap) bitmap.recycle();
                bitmap = t;
            }
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            dir.mkdirs();
            File out = new File(dir, "luban_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os)) throw new IOException("compress failed: " + in);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private static int rotation(File file) {
            try {
                switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
