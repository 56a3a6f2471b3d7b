/*
 * Top-level forum screen: a ViewPager holding a circle page and a video page under a three-tab
 * header, where bold text and an underline mark the selected tab. Page swipes arrive through
 * onPageSelected and tab taps through onClick, and both end in setForumTopCurrentTab so the header
 * matches the pager. The publish button opens the login screen when no user id is stored, and the
 * publish-type screen otherwise.
 */
package com.altavik.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.adapter.ForumPagerAdapter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.login.LoginTouristActivity;
import com.altavik.utils.StringUtils;

import java.util.ArrayList;

public class ForumFragment extends BaseOldFragment implements ViewPager.OnPageChangeListener ,View.OnClickListener {
    @ViewInject(R.id.forum_circle_text)
    TextView tvCircleText;
    @ViewInject(R.id.forum_video_text)
    TextView tvVideoText;
    @ViewInject(R.id.forum_act_text)
    TextView tvActText;
    @ViewInject(R.id.forum_circle_underline)
    ImageView ivCircleUnderLine;
    @ViewInject(R.id.forum_video_underline)
    ImageView ivVideoUnderLine;
    @ViewInject(R.id.forum_act_underline)
    ImageView ivActUnderLine;
    @ViewInject(R.id.forum_view_pager)
    ViewPager mForumViewPager;
    ForumPagerAdapter mForumPagerAdapter;
    /**
     * Host activity, set in onActivityCreated. Only the publish click reads it, and by then it has
     * been set.
     */
    Context mActivity;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_layout_forum, container, false);
        ViewUtils.inject(this,rootview);

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new CircleFragment());
        fragmentArrayList.add(new VideoFragment());
        mForumPagerAdapter = new ForumPagerAdapter(
                getChildFragmentManager(),
                fragmentArrayList);
        mForumViewPager.setAdapter(mForumPagerAdapter);
        mForumViewPager.setOnPageChangeListener(this);
        // Highlights tab 0 to match the pager's first page, because ViewPager does not report that
        // first page through onPageSelected.
        setForumTopCurrentTab(0);
        return rootview;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setForumTopCurrentTab(position);
    }

    /**
     * 设置论坛选项卡切换
     */
    public void setForumTopCurrentTab(int forumTopCurrentTab) {
        // All three tabs are reset to normal weight with hidden underlines before one is
        // highlighted, so at most one tab shows as selected. An index outside 0 to 2 leaves none
        // highlighted.
        tvVideoText.setTypeface(null, Typeface.NORMAL);
        tvCircleText.setTypeface(null, Typeface.NORMAL);
        tvActText.setTypeface(null, Typeface.NORMAL);
        ivVideoUnderLine.setVisibility(View.GONE);
        ivCircleUnderLine.setVisibility(View.GONE);
        ivActUnderLine.setVisibility(View.GONE);
        switch (forumTopCurrentTab) {
            case 0:
                tvCircleText.setTypeface(null, Typeface.BOLD);
                ivCircleUnderLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvVideoText.setTypeface(null, Typeface.BOLD);
                ivVideoUnderLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvActText.setTypeface(null, Typeface.BOLD);
                ivActUnderLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @OnClick({R.id.tv_publish, R.id.circle_indic_holder, R.id.video_indic_holder, R.id.act_indic_holder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_indic_holder:
                mForumViewPager.setCurrentItem(0);
                setForumTopCurrentTab(0);
                break;
            case R.id.video_indic_holder:
                mForumViewPager.setCurrentItem(1);
                setForumTopCurrentTab(1);
                break;
            // Only two pages are added in onCreateView, so this case highlights whichever item the
            // pager reports after the request instead of assuming index 2.
            case R.id.act_indic_holder:
                mForumViewPager.setCurrentItem(2);
                setForumTopCurrentTab(mForumViewPager.getCurrentItem());
                break;
            case R.id.tv_publish:
                // A missing or empty stored user id is treated as not logged in, and the user is
                // sent to log in before publishing.
                if (StringUtils.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                    startActivity(new Intent(getContext(), LoginTouristActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PublishTypeActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
