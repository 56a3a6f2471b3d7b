/*
 * Checks that CameraFragment turns a camera frame into a displayed image and a saved PNG. frame
 * builds an all-zero ImageProxy, and the test pushes it through CameraX.frame once the view finder
 * is attached to a display. It then waits for the image view to get a drawable and for a file to
 * appear in the app's camera directory.
 */
package com.altavik.qupucenter.camera.fragments;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageProxy;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Wait;
import com.utils.FileNameConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.ByteBuffer;

/** A camera frame (the device stand-in's frame event) is shown mirrored and saved as a PNG. */
@RunWith(AppTestRunner.class)
public class CameraFragmentTest {
    /**
     * Three planes sized like a 4:2:0 layout: a full plane of w*h bytes and two quarter planes.
     * For 8x8 that gives 64, 16 and 16 zero bytes.
     */
    static ImageProxy frame(int w, int h) {
        ImageProxy.PlaneProxy[] planes = new ImageProxy.PlaneProxy[3];
        int[] sizes = {w * h, w * h / 4, w * h / 4};
        for (int i = 0; i < 3; i++) {
            ByteBuffer b = ByteBuffer.wrap(new byte[sizes[i]]);
            // Each lambda captures the buffer created in its own loop iteration, so the three
            // planes stay distinct.
            planes[i] = () -> b;
        }
        return new ImageProxy() {
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public PlaneProxy[] getPlanes() { return planes; }
        };
    }

    @Test
    public void frameIsShownAndSaved() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CameraFragment()).commitNow();
        // Waits until the view finder is attached to a display before the frame is sent.
        Wait.until(() -> c.get().findViewById(R.id.view_finder).getDisplay() != null);
        CameraX.frame(frame(8, 8), 0);
        File dir = c.get().getExternalFilesDir(FileNameConstant.INSTANCE.getPATH_CAMERA());
        Wait.until(() -> ((ImageView) c.get().findViewById(R.id.iv)).getDrawable() != null);
        // list() returns null while the directory does not exist yet, hence the null check before
        // the length.
        Wait.until(() -> dir.list() != null && dir.list().length > 0);
        assertTrue(dir.list()[0].endsWith(".png"));
        // Pauses, stops and destroys the activity so the fragment's lifecycle is torn down.
        c.pause().stop().destroy();
    }
}
