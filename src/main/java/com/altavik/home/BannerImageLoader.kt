/*
 * Supplies the banner widget with plain ImageViews and hands each banner entry's path, whatever
 * its type, to GlideUtil for loading.
 */
package com.altavik.home

import android.content.Context
import com.glide.GlideUtil
import com.youth.banner.loader.ImageLoaderInterface

class BannerImageLoader : ImageLoaderInterface<android.widget.ImageView> {
    override fun createImageView(context: Context?): android.widget.ImageView {
        return android.widget.ImageView(context)
    }

    override fun displayImage(context: Context?, path: Any?, imageView: android.widget.ImageView?) {
        GlideUtil.loadUrlImage(path, imageView)
    }
}
