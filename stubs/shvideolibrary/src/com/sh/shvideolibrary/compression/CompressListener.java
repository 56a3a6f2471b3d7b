// Stand-in for shvideolibrary (CompressListener): written from the app's calls; not the vendor's code.
package com.sh.shvideolibrary.compression;

public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
