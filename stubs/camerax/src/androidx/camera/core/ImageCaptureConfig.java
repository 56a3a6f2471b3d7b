// Stand-in for CameraX alpha (ImageCaptureConfig): written from the app's calls; not the vendor's code.
package androidx.camera.core;

/** The stand-in opens no camera, so the settings are accepted and not kept. */
public final class ImageCaptureConfig {
    public static final class Builder {
        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            return this;
        }

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig();
        }
    }
}
