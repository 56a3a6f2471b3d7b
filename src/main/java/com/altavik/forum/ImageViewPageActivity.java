/*
 * Opens a full-screen pager over a list of image addresses passed as a serializable extra,
 * starting on a requested page and showing a current/total counter. The list goes to
 * ImagePagerAdapter, and a page-change listener keeps the counter in step as the user swipes.
 */
package com.altavik.forum;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.ImagePagerAdapter;
import com.altavik.utils.ShowUtil;

import java.util.List;

public class ImageViewPageActivity extends BaseActivity {
    private static final String TAG = "ImageViewPageActivity";
    @ViewInject(R.id.photo_pager)
    ViewPager photoPager;
    @ViewInject(R.id.photo_page)
    TextView photoPage;
    ImagePagerAdapter pagerAdapter;
    List<String> picList;
    String content;
    String imgUrl;
    @Override protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before setContentView, because requesting a window feature after
        // content has been added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewpage);
        ViewUtils.inject(this);
        Bundle bundle = getIntent().getExtras();
        Log.d(TAG, "onCreate1: "+picList);
        // The images extra must be present and non-empty, because the next line reads element 0; a
        // missing or empty list ends onCreate with an exception.
        picList = (List<String>) getIntent().getSerializableExtra("images");
        imgUrl = picList.get(0);
        Log.d(TAG, "onCreate2: "+picList);
        // Position is zero-based and defaults to 0, while the counter is one-based, so position 2
        // in a five-image list reads 3/5.
        int currentPosition = bundle.getInt("position", 0);
        photoPage.setText((currentPosition+1)+"/"+picList.size());
        pagerAdapter = new ImagePagerAdapter(this,picList);
        ShowUtil.showProgressDialog(this,"正在加载中");
        photoPager.setAdapter(pagerAdapter);
        // Setting the current item after the adapter is attached is what opens the pager on the
        // requested page rather than on the first.
        photoPager.setCurrentItem(currentPosition);
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                photoPage.setText((position+1)+"/"+picList.size());
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
