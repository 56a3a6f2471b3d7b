/*
 * Shows a list of image addresses as a swipeable pager. Callers launch it through start, which
 * packs the list into the intent, and onCreate unpacks it and hands it to an inner PagerAdapter
 * that builds one ImageView per page on demand and has Glide fill it.
 */
package com.altavik.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.utils.LogUtil;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity {
  private static final String IMAGE_URLS = "urls";

  @ViewInject(R.id.img_pager) ViewPager mImgPager;

  /**
   * Stores urls under the same key that onCreate reads back; a null list gives an empty pager,
   * because the adapter treats null as zero pages.
   */
  public static void start(Context context, ArrayList<String> urls) {
    Intent intent = new Intent(context, ImageBrowserActivity.class);
    intent.putStringArrayListExtra(IMAGE_URLS, urls);
    context.startActivity(intent);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_browser);
    // Injection runs after setContentView so the pager field can be looked up in the inflated
    // layout.
    ViewUtils.inject(this);
    Intent intent = getIntent();
    ArrayList<String> urls = intent.getStringArrayListExtra(IMAGE_URLS);
    mImgPager.setAdapter(new MyPagerAdapter(urls));
    LogUtil.e(String.valueOf(urls));
  }

  private class MyPagerAdapter extends PagerAdapter {
    private ArrayList<String> mImageUrlList;

    public MyPagerAdapter(ArrayList<String> imageUrlList) {
      if (imageUrlList != null) {
        // Copies the list so later changes to the caller's list cannot shift pages under the
        // pager; a null list leaves the field null, which getCount reports as zero pages.
        this.mImageUrlList = new ArrayList(imageUrlList);
      }
    }

    @Override
    public int getCount() {
      return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Each page object is the ImageView itself, so the cast holds and removing it drops the page
      // from the pager.
      container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Context c = container.getContext();
      ImageView view = new ImageView(c);
      // The placeholder drawable stays visible until Glide replaces it with the loaded image.
      view.setImageResource(R.drawable.load_default_img);
      container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      String url = mImageUrlList.get(position);
      if (url.contains("http")) {
        GlideUtil.setImageWithFitCenter(c, url, view);
      } else {
        GlideUtil.setImageWithFitCenter(c, url, view);
      }
      return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // An identity check is enough because instantiateItem returns the page view itself as the
      // page's key.
      return view == object;
    }
  }
}
