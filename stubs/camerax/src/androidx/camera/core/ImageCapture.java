// Stand-in for CameraX alpha (ImageCapture): written from the app's calls; not the vendor's code.
package androidx.camera.core;

/** A still-capture use case; the stand-in takes no pictures. */
public class ImageCapture extends UseCase {
    public enum CaptureMode { MIN_LATENCY }

    public ImageCapture(ImageCaptureConfig config) {
    }
}
