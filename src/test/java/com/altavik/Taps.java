package com.altavik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;

/** Test helper: the last toast's text, tapping the row that shows a text, and the camera of a photo sheet. */
public final class Taps {
    private Taps() {
    }

    /** Text of the last toast, whether plain or with its own view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) {
            java.util.List<String> out = new java.util.ArrayList<>();
            Views.texts(t.getView(), out);
            for (String s : out) if (!s.isEmpty()) return s;
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays out the lists under root, then clicks the nearest clickable view around the text. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1000, 1500);
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The camera, another app, for the photo sheet that is open: taps 拍照, checks that the camera is handed a content
     * uri, writes a small JPEG to the file behind it and answers OK.
     */
    public static void takePhoto(android.app.Activity page) throws java.io.IOException {
        tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        android.net.Uri shot = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        org.junit.Assert.assertEquals("content", shot.getScheme());
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(com.altavik.utils.JFileKit.getDiskCacheDir(page), shot.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.Shadows.shadowOf(page).receiveResult(camera, android.app.Activity.RESULT_OK, null);
    }
}
