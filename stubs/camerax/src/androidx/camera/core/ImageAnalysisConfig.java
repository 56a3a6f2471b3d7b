// Stand-in for CameraX alpha (ImageAnalysisConfig): written from the app's calls; not the vendor's code.
package androidx.camera.core;

import android.os.Handler;

/** The stand-in opens no camera, so the settings are accepted and not kept. */
public final class ImageAnalysisConfig {
    public static final class Builder {
        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            return this;
        }

        public Builder setCallbackHandler(Handler handler) {
            return this;
        }

        public Builder setImageReaderMode(ImageAnalysis.ImageReaderMode mode) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageAnalysisConfig build() {
            return new ImageAnalysisConfig();
        }
    }
}
