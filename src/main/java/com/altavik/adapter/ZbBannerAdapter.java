/*
 * Feeds a ViewPager with banner pages that appear to loop without end: getCount reports
 * Integer.MAX_VALUE, and every page maps its position onto the data list as position modulo the
 * list size. Each page carries its own dot row marking which banner it shows, picks the tablet or
 * phone image URL, and opens the banner's link in an external viewer when tapped. Pages are
 * created in instantiateItem and removed in destroyItem, with the page view itself serving as the
 * key object.
 */
package com.altavik.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.entity.ZbLunBoEntity;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.utils.DensityUtil;

import java.util.List;

public class ZbBannerAdapter extends PagerAdapter {

    List<ZbLunBoEntity.DataBean> beans;
    Context mContext;
    LayoutInflater inflater;

    public ZbBannerAdapter(Context mContext, List<ZbLunBoEntity.DataBean> banners) {
        this.mContext = mContext;
        this.beans = banners;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // Example: with 3 banners, position 7 shows banner 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so the match is by identity.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Inflated without a parent; it is attached to the container further down.
        View bannerView = inflater.inflate(R.layout.banner_item, null);
        ImageView imageView = bannerView.findViewById(R.id.banner_item_img);
        LinearLayout LL_Dots = (LinearLayout) bannerView.findViewById(R.id.ll_dots);

        // An empty list returns before anything is added to the container.
        if (beans.size() <= 0) {
            return null;
        }
        // A single banner needs no position indicator.
        if (beans.size() <= 1) {
            LL_Dots.setVisibility(View.GONE);

        }
        // Tablets load getB_url and other devices getB_url1; both fall back to the same
        // placeholder.
        if(AppUtils.isPad(mContext)) {
            GlideUtil.setImageWithPlaceHolderAndError(mContext, beans.get(position % beans.size()).getB_url(), imageView, R.drawable.zb_class_linshi, R.drawable.zb_class_linshi);
        }else{

            GlideUtil.setImageWithPlaceHolderAndError(mContext, beans.get(position % beans.size()).getB_url1(), imageView, R.drawable.zb_class_linshi, R.drawable.zb_class_linshi);
        }

        // Builds one dot per banner and highlights the dot at this page's own index; dots are 6 dp
        // square, while the 10 margins are raw pixels.
        for (int i = 0; i < beans.size(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 6), DensityUtil.dip2px(mContext, 6));
            layoutParams.rightMargin = 10;
            layoutParams.leftMargin = 10;
            dot.setLayoutParams(layoutParams);
            if (i == position % beans.size()) {

                dot.setImageResource(R.drawable.indicator_now);
            } else {
                dot.setImageResource(R.drawable.indicator_pre);
            }
            // Ids run from 0 upward, matching the banner index.
            dot.setId(i);
            LL_Dots.addView(dot);
        }
        container.addView(bannerView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String link = beans.get(position % beans.size()).getB_link();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Needed when the context is not an Activity, which otherwise cannot start an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can open this link.
                }
            }
        });
        return bannerView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

}
