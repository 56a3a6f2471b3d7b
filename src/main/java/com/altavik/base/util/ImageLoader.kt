/*
 * Loads images with Glide, into an ImageView or as a Bitmap callback. Relative paths are resolved
 * against a settable base URL first.
 */
package com.altavik.base.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

object ImageLoader {
    private var IMAGE_BASE_URL = "http://images.example/"

    fun setBaseImageUrl(url: String) {
        IMAGE_BASE_URL = url
    }

    fun network(url: String?, view: ImageView) {
        if (url.isNullOrBlank()) {
            LogUtil.error("img url is null")
            return
        }
        // A url containing "http" anywhere is used as is; otherwise, for example, "a/b.png"
        // becomes the base URL followed by "a/b.png".
        val fullUrl = if (url.contains("http")) url else IMAGE_BASE_URL + url
        Glide.with(view.context)
            .load(fullUrl)
            .into(view)
    }

    fun local(path: String?, view: ImageView) {
        Glide.with(view.context)
            .load(path)
            .into(view)
    }

    /**
     * Only null is rejected here, so a blank url becomes the bare base URL; the callback runs only
     * on success.
     */
    fun getBitmap(context: Context, url: String?, bitmapCallback: ((Bitmap) -> Unit)) {
        if (url == null) {
            LogUtil.error("img url is null")
            return
        }
        val fullUrl = if (url.contains("http")) url else IMAGE_BASE_URL + url

        Glide.with(context)
            .asBitmap()
            .load(fullUrl)
            .into(object: SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bitmapCallback(resource)
                }
            })
    }
}
