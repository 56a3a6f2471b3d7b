// Stand-in for CameraX alpha (ImageProxy): written from the app's calls; not the vendor's code.
package androidx.camera.core;

import java.nio.ByteBuffer;

/** A camera frame as the analyzer reads it. */
public interface ImageProxy {
    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
