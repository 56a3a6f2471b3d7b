package com.altavik.utils.network;

/** Progress of a {@link ProgressRequestBody} upload; called on the thread that sends it. */
public interface UploadCallbacks {
    void onProgressUpdate(int percentage);

    void onError();

    void onFinish();
}
