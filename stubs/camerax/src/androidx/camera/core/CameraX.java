// Stand-in for CameraX alpha (CameraX): written from the app's calls; not the vendor's code.
package androidx.camera.core;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

/** No camera is opened: binding only logs, so previews stay empty and analyzers get no frames. */
public final class CameraX {
    public enum LensFacing { FRONT }

    private CameraX() {
    }

    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        Log.i("CameraX", "stand-in: " + useCases.length + " use case(s) bound; no camera frames are delivered");
    }
}
