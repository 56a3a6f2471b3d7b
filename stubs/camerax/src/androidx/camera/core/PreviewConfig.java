// Stand-in for CameraX alpha (PreviewConfig): written from the app's calls; not the vendor's code.
package androidx.camera.core;

import android.util.Rational;

/** The stand-in opens no camera, so the settings are accepted and not kept. */
public final class PreviewConfig {
    public static final class Builder {
        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            return this;
        }

        public Builder setTargetAspectRatio(Rational aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig();
        }
    }
}
