// Stand-in for Tencent iLive SDK (local video control): written from the app's calls; not the vendor's code.
package com.tencent.av.sdk;

/** There is no camera pipeline in the stand-in, so frames are never produced or processed. */
public class AVVideoCtrl {
    public boolean setLocalVideoPreProcessCallback(Object callback) {
        return true;
    }

    public void setRotation(int rotation) {
    }
}
