/*
 * Pages through a list of image URLs, showing one full-width ImageView per page, and opens
 * ImageBrowserActivity with the whole list when a page is tapped. The constructor copies the given
 * list, and a null list gives zero pages. instantiateItem adds the ImageView to the container and
 * returns it as the page key. isViewFromObject matches that key by identity, and destroyItem
 * removes it.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.glide.GlideUtil;
import com.altavik.forum.ImageBrowserActivity;

import java.util.ArrayList;

public class CircleDetailPagerAdapter extends PagerAdapter {

    private ArrayList<String> mImageUrlList;

    public CircleDetailPagerAdapter(ArrayList<String> imageUrlList) {
        if (imageUrlList != null) {
            mImageUrlList = new ArrayList<>(imageUrlList);
        }
    }

    @Override
    public int getCount() {
        return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setAdjustViewBounds(true);
        container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Loads the URL for this position into the new view; the view is already attached to the
        // container at this point.
        GlideUtil.setGlide(context,mImageUrlList.get(position),img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowserActivity.start(context, mImageUrlList);
            }
        });
        return img;
    }
}
