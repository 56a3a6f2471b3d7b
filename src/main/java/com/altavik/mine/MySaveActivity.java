/*
 * Shows three collection lists in a WrapContentHeightViewPager: VideoFragment, CirclePageFragment
 * and ActFragment, each given a Bundle with is_collect set to true. A header row of three labels,
 * marker images and icons serves as the tab strip. Tapping a label or its layout moves the pager,
 * and the page-change listener recolours the labels, shows one marker and swaps the icons through
 * setImageBg. The back image goes through onKeyDown as if the hardware back key were pressed.
 */
package com.altavik.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.SecondBaseActivity;
import com.altavik.forum.ActFragment;
import com.altavik.forum.CirclePageFragment;
import com.altavik.forum.VideoFragment;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class MySaveActivity extends SecondBaseActivity {
    @ViewInject(org.opencv.R.id.back)
    ImageView back;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.nav_02)
    ImageView nav02;
    @ViewInject(R.id.nav_03)
    ImageView nav03;
    @ViewInject(R.id.nav_04)
    ImageView nav04;
    @ViewInject(R.id.text02)
    TextView text02;

    @ViewInject(R.id.text03)
    TextView text03;
    @ViewInject(R.id.text04)
    TextView text04;
    @ViewInject(R.id.my_save_container)
    public WrapContentHeightViewPager pager;


    private VideoFragment hSearSpFragment;
    private CirclePageFragment hSearTzFragment;
    private ActFragment hSearHdFragment;
    /**
     * The order fixes the page index: 0 VideoFragment, 1 CirclePageFragment, 2 ActFragment,
     * matching header columns 02, 03 and 04 and the drawable arrays.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_save);
        // Injection must come before initView, which uses the injected views, including
        // pageTitleBar and the img fields declared further down.
        ViewUtils.inject(this);
        initView();
        ShowUtil.closeProgressDialog();
    }

    @ViewInject(R.id.img02)
    ImageView imageTwo;

    @ViewInject(R.id.img03)
    ImageView imageThree;

    @ViewInject(R.id.img04)
    ImageView imageFour;

    private ImageView[] slideImage;

    private void initView() {
        // Built after injection; before that the three fields are still null.
        slideImage = new ImageView[]{imageTwo, imageThree, imageFour};
        middleText.setText("我的收藏");
        // INVISIBLE rather than GONE, so the bar is hidden but keeps its space in the layout.
        pageTitleBar.setVisibility(View.INVISIBLE);
        hSearSpFragment = new VideoFragment();
        hSearTzFragment = new CirclePageFragment();
        hSearHdFragment = new ActFragment();

        // The same Bundle, with is_collect true, is handed to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_collect", true);
        hSearHdFragment.setArguments(bundle);
        hSearSpFragment.setArguments(bundle);
        hSearTzFragment.setArguments(bundle);

        fragmentList.add(hSearSpFragment);
        fragmentList.add(hSearTzFragment);
        fragmentList.add(hSearHdFragment);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // The listener is attached after this call, so it does not fire for page 0; the header's
        // starting look comes from the layout, not from setImageBg.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case highlights one label with the first colour, greys the other two, shows
                // only its own nav marker and passes the same index to setImageBg. For example,
                // position 1 highlights text03, shows nav03 and gives imageThree
                // save_article_select.
                switch (position) {
                    case 0:
                        text02.setTextColor(Color.parseColor("#48CFAE"));
                        text03.setTextColor(Color.parseColor("#757575"));
                        text04.setTextColor(Color.parseColor("#757575"));
                        nav02.setVisibility(View.VISIBLE);
                        nav03.setVisibility(View.INVISIBLE);
                        nav04.setVisibility(View.INVISIBLE);
                        setImageBg(0);
                        break;

                    case 1:
                        text02.setTextColor(Color.parseColor("#757575"));
                        text03.setTextColor(Color.parseColor("#48CFAE"));
                        text04.setTextColor(Color.parseColor("#757575"));
                        nav02.setVisibility(View.INVISIBLE);
                        nav03.setVisibility(View.VISIBLE);
                        nav04.setVisibility(View.INVISIBLE);
                        setImageBg(1);
                        break;
                    case 2:
                        text02.setTextColor(Color.parseColor("#757575"));
                        text03.setTextColor(Color.parseColor("#757575"));
                        text04.setTextColor(Color.parseColor("#48CFAE"));
                        nav02.setVisibility(View.INVISIBLE);
                        nav03.setVisibility(View.INVISIBLE);
                        nav04.setVisibility(View.VISIBLE);
                        setImageBg(2);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    private static final int[] selectDrawable = {R.drawable.save_video_select, R.drawable.save_article_select,
            R.drawable.save_activity_select};
    private static final int[] unSelectDrawable = {R.drawable.save_video_unselect, R.drawable.save_article_unselect,
            R.drawable.save_activity_unselect};

    /**
     * Index i of slideImage matches index i of both arrays; a selectItem outside 0 to 2 leaves
     * every image unselected.
     */
    private void setImageBg(int selectItem) {
        for (int i = 0; i < slideImage.length; i++) {
            if (i == selectItem) {
                slideImage[i].setImageResource(selectDrawable[i]);
            } else {
                slideImage[i].setImageResource(unSelectDrawable[i]);
            }

        }
    }

    @Override
    @OnClick({R.id.back, R.id.head_middle_text, R.id.text02, R.id.text03, R.id.text04, R.id.layout_02, R.id.layout_03, R.id.layout_04,
            R.id.img01, R.id.img02, R.id.img03, R.id.img04})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text02:
            case R.id.layout_02:
                pager.setCurrentItem(0);
                break;
            case R.id.text03:
            case R.id.layout_03:
                pager.setCurrentItem(1);
                break;
            case R.id.text04:
            case R.id.layout_04:
                pager.setCurrentItem(2);
                break;
            case org.opencv.R.id.back:
                // Calls the activity's own onKeyDown with KEYCODE_BACK as keyCode, so the back
                // image follows the same path as the hardware key.
                onKeyDown(KeyEvent.KEYCODE_BACK,
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
        }
    }

    /**
     * Injected like the other fields even though it is declared after the methods; initView hides
     * it.
     */
    @ViewInject(R.id.page_title_bar)
    public ViewGroup pageTitleBar;

    @ViewInject(R.id.empty_img)
    ViewGroup emptyImg;
}
