// Stand-in for CameraX alpha (UseCase): written from the app's calls; not the vendor's code.
package androidx.camera.core;

/** Base of the use cases that CameraX.bindToLifecycle accepts. */
public abstract class UseCase {
}
