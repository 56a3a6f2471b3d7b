// Stand-in for CameraX alpha (ImageAnalysis): written from the app's calls; not the vendor's code.
package androidx.camera.core;

/** A frame-analysis use case; its analyzer gets the frames handed to CameraX.frame. */
public class ImageAnalysis extends UseCase {
    public enum ImageReaderMode { ACQUIRE_LATEST_IMAGE }

    public interface Analyzer {
        void analyze(ImageProxy image, int rotationDegrees);
    }

    private Analyzer analyzer;

    public ImageAnalysis(ImageAnalysisConfig config) {
    }

    public Analyzer getAnalyzer() {
        return analyzer;
    }

    public void setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
    }
}
