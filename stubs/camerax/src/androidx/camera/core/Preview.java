// Stand-in for CameraX alpha (Preview): written from the app's calls; not the vendor's code.
package androidx.camera.core;

/** A preview use case; the stand-in produces no preview output. */
public class Preview extends UseCase {
    public Preview(PreviewConfig config) {
    }
}
