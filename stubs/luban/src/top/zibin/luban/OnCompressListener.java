// Stand-in for Luban (OnCompressListener): written from the app's calls; not the vendor's code.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
