/*
 * Pages through a list of image URLs, one zoomable PhotoView per page, loading each bitmap through
 * GlideUtil. ViewPager calls instantiateItem to build a page and add it to the container, and
 * destroyItem to remove it. The page view itself is the key object, which isViewFromObject
 * compares by identity. Tapping an image finishes the hosting activity. A finished load and a page
 * removal both close the ShowUtil progress dialog.
 */
package com.altavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.utils.ShowUtil;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    Context mContext;
    List<String> picList;
    private static final String TAG = "ImagePagerAdapter";

    public ImagePagerAdapter(Context context, List<String> list) {
        mContext = context;
        picList = list;
    }

    @Override
    public int getCount(){
        Log.d(TAG, "getCount: " + picList.size());
        // The count follows the list passed in, so changes to it reach the pager only after
        // notifyDataSetChanged.
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        Log.d(TAG, "isViewFromObject: ");
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.d(TAG, "destroyItem: ");
        ShowUtil.closeProgressDialog();
        View view = (View) object;
        container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.d(TAG, "instantiateItem:  " + position);
        // Inflating with no parent drops the layout root's own layout params, and addView below
        // gives the page the container's defaults.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.screen_position_photo, null);
        final PhotoView imageView = view.findViewById(R.id.position_photo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).finish();
            }
        });
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ShowUtil.closeProgressDialog();
                Log.d(TAG, "onResourceReady: ");
                imageView.setImageBitmap(resource);
            }
        };
        // URLs are trimmed before loading. The bitmap arrives later in the target above, so the
        // page is added and returned before the image appears.
        GlideUtil.setImageWithBitmap(mContext,picList.get(position).trim(),simpleTarget);
        container.addView(view);
        return view;
    }
}
