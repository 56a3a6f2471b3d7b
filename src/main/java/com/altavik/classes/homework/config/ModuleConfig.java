/*
 * Loads an image URL with Glide into an ImageView, cropped to a circle, tied to the given
 * context's lifecycle.
 */
package com.altavik.classes.homework.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading of the homework module. */
public class ModuleConfig {
    public static void loadCircleCropHeadImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
