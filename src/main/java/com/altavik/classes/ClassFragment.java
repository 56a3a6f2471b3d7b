/*
 * Hosts the timetable screen: a ViewPager of three child fragments under a TabLayout with
 * icon-and-text tabs. onCreate builds the pages once and picks the first page by the stored role.
 * onCreateView inflates a phone or tablet layout, injects the views, and wires up the tabs, pager
 * and buttons. beanlist, beanIconList and fragmentList are indexed together, so their order must
 * stay the same. After the views exist, the tab widths and margins are adjusted through
 * reflection.
 */
package com.altavik.classes;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.cityChange.AppUtils;
import com.altavik.login.LoginTouristActivity;
import com.altavik.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseOldFragment {

    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.right_text)
    TextView rightTV;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    View view;
    private FragmentManager ft;
    private FragmentStatePagerAdapter adapter;
    private String[] beanlist= {"今日课程", "周课表", "月课表"};
    private List<Fragment> fragmentList=new ArrayList<>();
    private ToadyClassFragment toadyClassFragment;
    private TeacherTodayClsFragment teacherTodayClsFragment;
    private boolean isPad;
    PreferenceUtil preferenceUtil;
    String juese;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages are appended to fragmentList here, so running this twice would duplicate them. The
        // check lets it run only while onCreateView has not yet set view.
        if (view == null) {
            preferenceUtil = new PreferenceUtil(getContext());
            juese = preferenceUtil.getJueSe();

            // Roles "2" and "3" get the teacher day page and every other role gets the other day
            // page; the week and month pages are shared.
            if (juese.equals("2") || juese.equals("3")) {
                teacherTodayClsFragment = new TeacherTodayClsFragment();
                fragmentList.add(teacherTodayClsFragment);

            } else {
                // 学生
                toadyClassFragment = new ToadyClassFragment();
                fragmentList.add(toadyClassFragment);
            }

            WeekClassFragment weekClassFragment = new WeekClassFragment();
            fragmentList.add(weekClassFragment);
            MonthFragment monthFragment = new MonthFragment();
            fragmentList.add(monthFragment);

            // Uses the child fragment manager, so the pages belong to this fragment rather than to
            // the activity.
            ft = getChildFragmentManager();

            //适配器
            adapter = new FragmentStatePagerAdapter(ft) {

                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // beanIconList is initialised at construction, so it is already set when this
                    // runs even though it is declared further down.
                    Drawable image = getResources().getDrawable(beanIconList[position]);
                    ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);//用ImageSpan进行包装
                    SpannableString spannableString = new SpannableString(" " + beanlist[position]);

                    // 图片替换标题前面的空格
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    return spannableString;

                }

                /**
                 * 刷新数据时让viewpager重新创建页面
                 * @param object
                 * @return
                 */
                @Override
                public int getItemPosition(Object object) {
                    return POSITION_NONE;
                }
            };
        }
    }

    private int[] beanIconList= {R.drawable.tab_today, R.drawable.tab_week, R.drawable.tab_month};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isPad chooses both the layout and, later, the indicator margins.
        isPad = AppUtils.isPad(getContext());
        if (isPad) {
            view = inflater.inflate(R.layout.fragment_layout_today_pad, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_layout_today, container, false);
        }
        // Fills the @ViewInject fields from the inflated layout; initView reads them, so it must
        // come after this call.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        middleText.setText("课表");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        for (int i = 0;i < beanlist.length;i++) {
            tabLayout.addTab(tabLayout.newTab().setText(beanlist[i]).setIcon(beanIconList[i]));

        }

        // Queued on the view's message queue, so the tabs and custom views created further down in
        // this method exist before setIndicator walks them.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isPad) {
                    setIndicator(tabLayout,35,35);
                } else {
                    setIndicator(tabLayout,5, 5);
                }
            }
        });

        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Every tab gets the tab_indicator custom view, which the selection listener below relies
        // on when it looks up tab_icon.
        for (int i = 0;i < adapter.getCount();i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_indicator);

            // The selection listener is added later and never sees the initial selection of tab 0,
            // so that tab's icon is marked selected here.
            if(i == 0) {
                View iconIV = tab.getCustomView().findViewById(R.id.tab_icon);
                iconIV.setSelected(true);
            }
            //再给我们的TextView赋值，否则它就是空的
            TextView titleTV = tab.getCustomView().findViewById(R.id.tab_text);
            titleTV.setText(beanlist[i]);

            ImageView iconIV = tab.getCustomView().findViewById(R.id.tab_icon);
            iconIV.setBackgroundResource(beanIconList[i]);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View iconIV = tab.getCustomView().findViewById(R.id.tab_icon);
                iconIV.setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View iconIV = tab.getCustomView().findViewById(R.id.tab_icon);
                iconIV.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        rightTV.setVisibility(View.INVISIBLE);
        rightTV.setText(R.string.myClass);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil preferenceUtil = new PreferenceUtil(getContext());
                // With no stored mine_uid the login screen opens. Otherwise the role decides:
                // MyClassActivity for "2" or "3", StudentClassActivity for "1", and nothing for
                // any other role.
                if (StringUtils.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                    startActivity(new Intent(getContext(), LoginTouristActivity.class));
                } else {
                    if (juese.equals("2")|| juese.equals("3")) {
                        Intent intent = new Intent(getActivity(), MyClassActivity.class);
                        startActivity(intent);
                    } else if (juese.equals("1")){// 学生
                        Intent intent = new Intent(getActivity(), StudentClassActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });



    }


    /**
     * Gives every tab in the strip an equal width and the given side margins in dp, reaching
     * TabLayout's private mTabStrip field through reflection. If that field does not exist, the
     * method returns without changes. For example, 5 dp with system display density 3.0 gives 15
     * px on each side.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the exact runtime class, so on a subclass of
            // TabLayout the field is not found.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip equally, so three tabs each take a third of
            // the width, less their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears only the two day-page fields. fragmentList still holds the same instances, so the
        // pager adapter returns them again when the view is recreated.
        if (teacherTodayClsFragment != null) {

            teacherTodayClsFragment = null;
        }

        if (toadyClassFragment != null) {

            toadyClassFragment = null;
        }
        super.onDestroyView();
    }
}
