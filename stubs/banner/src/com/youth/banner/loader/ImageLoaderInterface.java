// Stand-in for youth Banner 1.x (page image loader contract): written from the app's calls; not the vendor's code.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
