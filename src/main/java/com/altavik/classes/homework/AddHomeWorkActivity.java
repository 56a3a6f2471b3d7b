/*
 * Hosts a two-page pager for adding homework, with a practice page at index 0 and a play page at
 * index 1. Both pages receive the launching intent's extras. The tab buttons switch pages, and
 * each page change restyles the tab titles and records the current index. The finish button hands
 * off to the fragment at that recorded index and sets a result. Binding must fill the view fields
 * in onCreate before initViewPage uses them.
 */
package com.altavik.classes.homework;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altavik.R;
import com.altavik.classes.homework.activity.ModuleBaseActivity;
import com.altavik.classes.homework.adapter.AddHomeworkFragmentAdapter;
import com.altavik.classes.homework.fragment.ModuleBaseFragment;
import com.altavik.classes.homework.fragment.PlayHomeworkFragment;
import com.altavik.classes.homework.fragment.PracticeHomeworkFragment;

import java.util.List;

public class AddHomeWorkActivity extends ModuleBaseActivity
        implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vpAddHomeWorkFragment)
    protected ViewPager mViewPager;

    @BindViews({R.id.btnPractice, R.id.btnPlay})
    protected List<TextView> mPageTitle;

    @BindViews({R.id.lyHomework, R.id.btnFinish})
    protected List<View> mShowView;

    /**
     * Index of the page last recorded by onPageSelected, starting at 0; it picks both the
     * highlighted title and the fragment that receives the finish click.
     */
    private int mCurrentPagePostion;

    private AddHomeworkFragmentAdapter mPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_home_work);
        ButterKnife.bind(this);
        // Shows the homework layout and the finish button; this relies on ButterKnife.bind having
        // already filled mShowView.
        for (View view : mShowView) {
            view.setVisibility(View.VISIBLE);
        }
        initViewPage();
    }

    private void initViewPage() {
        initPageAdapter();
        mViewPager.setAdapter(mPageAdapter);
        // The listener is attached before setCurrentItem, so a start on page 1 reaches
        // onPageSelected and highlights the play title.
        mViewPager.addOnPageChangeListener(this);
        // Open the play page when a name was passed in, otherwise the practice page
        int pageIndex = getIntent().hasExtra("name")
                ? 1
                : 0;
        mViewPager.setCurrentItem(pageIndex);
    }

    private void initPageAdapter() {
        mPageAdapter = new AddHomeworkFragmentAdapter(getSupportFragmentManager());
        // Adapter order fixes page indices: the practice fragment is page 0 and the play fragment
        // is page 1, matching the button handlers below.
        ModuleBaseFragment baseFragment = new PracticeHomeworkFragment();
        ModuleBaseFragment baseFragment2 = new PlayHomeworkFragment();
        mPageAdapter.setFragments(baseFragment, baseFragment2);
        // Both fragments get the same extras bundle, so each also sees the name extra that chose
        // the starting page.
        baseFragment.setArguments(getIntent().getExtras());
        baseFragment2.setArguments(getIntent().getExtras());
    }


    @OnClick({org.opencv.R.id.back, R.id.btnFinish, R.id.btnPlay, R.id.btnPractice})
    @Override
    public void onClick(View v) {
        // The back view is checked before the switch and ends the activity without setting any
        // result.
        if (v.getId() == org.opencv.R.id.back) {
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.btnPractice:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.btnPlay:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.btnFinish:
                // Looks up the fragment by the stored index; the cast holds because both pages
                // supplied to the adapter are ModuleBaseFragment instances.
                ModuleBaseFragment fragment = (ModuleBaseFragment) mPageAdapter.getItem(mCurrentPagePostion);
                fragment.onFinishClick();
                // Result code 102 with update=1 is only set here and the activity stays open, so
                // the caller receives it once this activity finishes.
                setResult(102,
                        new Intent().putExtra("update", 1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips restyling when the page did not change; because the index starts at 0, opening on
        // the practice page leaves the titles as the layout styled them.
        if (position == mCurrentPagePostion) {
            return;
        }
        mCurrentPagePostion = position;
        // Clears every title to white with no background, then highlights the one at the new
        // index; the title list order (practice, play) must match the page order.
        for (TextView tv : mPageTitle) {
            tv.setBackground(null);
            tv.setTextColor(Color.parseColor("#ffffff"));
        }
        mPageTitle.get(mCurrentPagePostion).setTextColor(Color.parseColor("#2bcda2"));
        mPageTitle.get(mCurrentPagePostion).setBackgroundResource(R.drawable.homework_addhomework_switch_item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
