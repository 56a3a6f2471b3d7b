package com.altavik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Loads pictures at a size fit for a preview. */
public class Bimp {

    /** Longest side allowed after scaling, in pixels. */
    private static final int MAX_SIDE = 1000;

    public static Bitmap revitionImageSize(String path) throws IOException {
        return revitionImageSize(new File(path));
    }

    /**
     * Decodes the picture scaled down by the smallest power of two that brings both sides to
     * 1000 pixels or less. Throws IOException when the file can't be read.
     */
    public static Bitmap revitionImageSize(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while ((options.outWidth / sample > MAX_SIDE) || (options.outHeight / sample > MAX_SIDE)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + file);
            }
            return bitmap;
        }
    }
}
