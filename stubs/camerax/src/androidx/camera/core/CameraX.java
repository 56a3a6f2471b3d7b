// Stand-in for CameraX alpha (CameraX): written from the app's calls; not the vendor's code.
package androidx.camera.core;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** No camera here: previews stay empty; a frame handed to frame() (the camera's frame event) reaches each bound analyzer until its owner is destroyed. */
public final class CameraX {
    public enum LensFacing { FRONT }

    private static final List<UseCase> BOUND = new ArrayList<>();

    private CameraX() {
    }

    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        Log.i("CameraX", "stand-in: " + useCases.length + " use case(s) bound");
        List<UseCase> mine = Arrays.asList(useCases);
        BOUND.addAll(mine);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (o, e) -> {
            if (e == Lifecycle.Event.ON_DESTROY) BOUND.removeAll(mine);
        });
    }

    /** A camera frame: each bound ImageAnalysis's analyzer gets it. */
    public static void frame(ImageProxy image, int rotationDegrees) {
        for (UseCase u : new ArrayList<>(BOUND)) {
            if (u instanceof ImageAnalysis && ((ImageAnalysis) u).getAnalyzer() != null) ((ImageAnalysis) u).getAnalyzer().analyze(image, rotationDegrees);
        }
    }
}
