/*
 * Builds a two-tab homework screen whose add button, first tab label and tab margins depend on the
 * value returned by getJueSe. onCreate injects the views, shows or hides the add button and wires
 * it to open AddHomeWorkActivity, then hands off to initView. initView fills the tab labels,
 * creates two HomeWorkFragment pages, and attaches a pager adapter whose titles combine an icon
 * and a label. It then gives every tab a custom view and keeps each icon's selected state matched
 * to the selected tab. setIndicator reads TabLayout's private tab strip through reflection to
 * spread the tabs evenly with side margins; its calls are posted so they run after the tabs exist.
 */
package com.altavik.mine.homework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.classes.homework.AddHomeWorkActivity;
import com.altavik.utils.MyUtils;
import com.altavik.widget.WrapContentHeightViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyHomeworkActivity extends BaseActivity {
    @ViewInject(R.id.head_middle_text)
    TextView titleTV;
    @ViewInject(R.id.view_pager)
    WrapContentHeightViewPager viewPager;
    @ViewInject(R.id.tabs)
    TabLayout tabLayout;

    @ViewInject(R.id.addHomework)
    private View giveHomework;

    List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager ft;
    /**
     * Tab labels indexed by tab position, in step with beanIconList; filled in initView before the
     * adapter or tab views read them.
     */
    private String[] beanlist = new String[3];

    /**
     * Icon resources indexed by tab position; used for both the span in page titles and the custom
     * tab view background.
     */
    private int[] beanIconList = new int[]{R.drawable.tab_homework1, R.drawable.tab_homework2, R.drawable.tab_homework3};

    private FragmentStatePagerAdapter adapter;

    @ViewInject(R.id.main_layout)
    public ViewGroup mainLayout;
    /**
     * Captured here so the anonymous listeners and runnables below can pass the activity as a
     * Context, where a bare this would be the listener.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reservation);
        ViewUtils.inject(this);
        // Only the value "1" hides the add button; any other value shows it.
        if (new PreferenceUtil(this).getJueSe().equals("1")) {
            giveHomework.setVisibility(View.GONE);
        } else {
            giveHomework.setVisibility(View.VISIBLE);
        }

        giveHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every extra is passed as an empty string except speed, which is "0".
                Intent intent = new Intent(context, AddHomeWorkActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("pianoModel", "");
                intent.putExtra("speed", "0");
                intent.putExtra("model", "");
                intent.putExtra("maxSpeed", "");
                intent.putExtra("minSpeed", "");
                intent.putExtra("lid", "");
                startActivity(intent);
            }
        });

        initView();
    }

    private void initView() {
        // Maps "1", "2" and "3" to 0, 1 and 2; any other value keeps -1, so no case below matches
        // and beanlist[0] stays null.
        int b = -1;
        switch (preferenceUtil.getJueSe()) {
            case "1":
                b = 0;
                break;
            case "2":
                b = 1;
                break;
            case "3":
                b = 2;
                break;
        }

        // Case 0 gets one first-tab label; cases 1 and 2 share the other, so only "1" changes this
        // label.
        switch (b) {
            case 0:
                beanlist[0] = "未完成";
                break;
            case 1:
                beanlist[0] = "已布置";
                break;
            case 2:
                beanlist[0] = "已布置";
                break;
        }
        beanlist[1] = "待批改";
        beanlist[2] = "已批改";

        titleTV.setText("我的作业");
        ft = getSupportFragmentManager();
        // For non-"1" values on a non-pad device this post is queued before the one below, so it
        // runs first and the later call then replaces the layout params it set.
        if (!preferenceUtil.getJueSe().equals("1")) {
            if (!AppUtils.isPad(this)) {
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(tabLayout, MyUtils.dip2px(MyHomeworkActivity.this, 5), MyUtils.dip2px(MyHomeworkActivity.this, 5));
                    }
                });
            }
        }
        // The adapter's page count comes from this list, so setupWithViewPager builds exactly two
        // tabs.
        fragmentList.add(HomeWorkFragment.newInstance(userid, "1"));
        fragmentList.add(HomeWorkFragment.newInstance(userid, "2"));
        // Posting defers the reflection until the tab strip has children; pads get 35 dip margins
        // per side, other devices 5.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isPad(context)) {
                    setIndicator(tabLayout, 35, 35);
                } else {
                    setIndicator(tabLayout, 5, 5);
                }
            }
        });
        adapter = new FragmentStatePagerAdapter(ft) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Puts the icon over the leading space: for position 1 the text is " " plus
                // beanlist[1], and the span covers index 0 to 1, so the space is drawn as the
                // image and the label follows it.
                Drawable drawable = getResources().getDrawable(beanIconList[position]);

                ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(" " + beanlist[position]);
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are kept; nothing is destroyed here.
            }
        };
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        // Creates the tabs from the adapter, which must happen before the loop below, since
        // getTabAt returns the tabs made here.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_indicator);
            // The first tab's icon is marked selected by hand because the listener is attached
            // after the tabs exist and does not run for the initial selection.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_icon).setSelected(true);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(beanlist[i]);
            ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setBackgroundResource(beanIconList[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected state drives the icon's look through the custom view, and the pager
                // follows the tab's position.
                tab.getCustomView().findViewById(R.id.tab_icon).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_icon).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View view) {
        // Only the back view ends the activity; clicks from any other view are ignored.
        if (view.getId() == org.opencv.R.id.back) {
            finish();
        }
    }

    /**
     * Reads the TabLayout's private mTabStrip field via reflection. getDeclaredField looks only at
     * the exact runtime class of tabs. Each tab child then gets zero padding, zero width and
     * weight 1, so all tabs share the strip's width equally, with the given dip values as left and
     * right margins.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts with the system display density and truncates: 5 dip at a density of 2.75 gives
        // 13.75, stored as 13 pixels.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
